/*
 * Loads and submits a customer question about a prepayment event: one mode edits an existing
 * question and the other writes a new one. The mode is chosen by which constructor ID is non-null,
 * and the question ID is checked first, so it wins when both are given. `loadQuestion` fills the
 * public fields, which the screen reads once `endHandler` runs. `submitQuestion` sends a PUT for
 * an edit or a POST for a new question, guarded by `isSubmitting`. An edit reply is turned into a
 * `PrepaymentEventQna` that carries the event from an earlier load, so `loadQuestion` should
 * finish first.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import app.ui.getJsonArrayOrNull
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.toRequestBody
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import retrofit2.Response

/**
 * 선결제이벤트 문의를 작성하거나 수정하기 위한 ViewModel
 *
 * @property prepaymentEventId 선결제이벤트 ID (새로운 문의 등록시에 사용)
 * @property prepaymentEventQnaId 선결제이벤트 문의 ID (해당 문의에 대한 문의 수정의 경우 사용)
 */
class PrepaymentEventQuestionViewModel(
    private val prepaymentEventId: String? = null,
    private val prepaymentEventQnaId: String? = null
) : ModelViewModel() {
    /**
     * Set by either parse method from the nested `data.prepayment_event.data` object, and stays
     * null until a load succeeds.
     */
    var prepaymentEvent: PrepaymentEvent? = null

    /**
     * Set to true at the start of a submit and reset by `finishCreate` or `finishUpdate` once the
     * request ends.
     */
    var isSubmitting = false
    /**
     * Filled from the server only in edit mode, so it stays empty for a new question, as do
     * `title` and `question`.
     */
    var category = ""
    var title = ""
    var question = ""
    /**
     * Replaced with an empty list when the reply has no `categories` array.
     */
    var categories: List<String> = mutableListOf()


    fun loadQuestion(
        endHandler: Runnable?
    ) {
        // If neither ID is set, no request is sent and `endHandler` is never called.
        if (prepaymentEventQnaId != null) {
            val call =
                ServerUrlConfig.apiService.getUrl("prepayment_events/question/$prepaymentEventQnaId")
            NetworkManager.executeRequest(this,
                call,
                successHandler = { parseEventAndQuestion(it) },
                failureHandler = null,
                endHandler = endHandler
            )
        } else if (prepaymentEventId != null) {
            val call =
                ServerUrlConfig.apiService.getUrl("prepayment_events/$prepaymentEventId/question")
            NetworkManager.executeRequest(this,
                call,
                successHandler = { parseEventAndCategories(it) },
                failureHandler = null,
                endHandler = endHandler
            )
        }
    }

    fun submitQuestion(
        category: String,
        title: String,
        question: String,
        endHandler: Runnable?
    ) {
        // Repeated calls while a request is still running are dropped, which stops a double tap
        // from sending two questions.
        if (isSubmitting)
            return

        isSubmitting = true
        if (prepaymentEventQnaId != null) {
            val call = ServerUrlConfig.apiService.putUrl(
                "prepayment_events/question/$prepaymentEventQnaId",
                GsonUtils.gson.toJsonTree(
                    mapOf(
                        "category" to category,
                        "title" to title,
                        "question" to question
                    )
                ).asJsonObject.toRequestBody()
            )
            NetworkManager.executeRequest(this,
                call,
                successHandler = { parseQnaAndUpdateHelper(it) },
                failureHandler = null,
                endHandler = {
                    finishUpdate(endHandler)
                }
            )
        } else if (prepaymentEventId != null) {
            val call = ServerUrlConfig.apiService.postUrl(
                "prepayment_events/$prepaymentEventId/question",
                GsonUtils.gson.toJsonTree(
                    mapOf(
                        "category" to category,
                        "title" to title,
                        "question" to question
                    )
                ).asJsonObject.toRequestBody()
            )

            NetworkManager.executeRequest(this,
                call,
                successHandler = { ignoreResponse(it) },
                failureHandler = null,
                endHandler = {
                    finishCreate(endHandler)
                }
            )
        }
    }

    private fun parseEventAndQuestion(response: Response<*>) {
        // Any failure is swallowed: a body that is not a String, a missing key or a non-object
        // value. Fields are assigned in order, so if `title` is missing, `prepaymentEvent`,
        // `categories` and `category` are already updated while `title` and `question` keep their
        // old values.
        try {
            val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
            if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                val dataObject = jsonObject["data"].asJsonObject
                val eventJsonObject = dataObject["prepayment_event"].asJsonObject
                prepaymentEvent = GsonUtils.getGson()
                    .fromJson(eventJsonObject["data"].asJsonObject, PrepaymentEvent::class.java)
                categories = dataObject.getJsonArrayOrNull("categories")?.map { it.asString } ?: mutableListOf()
                category = dataObject["category"].asString
                title = dataObject["title"].asString
                question = dataObject["question"].asString
            }
        } catch (_: Exception) {}
    }

    /**
     * Same reply shape as in edit mode but without the question fields, used before writing a new
     * question.
     */
    private fun parseEventAndCategories(response: Response<*>) {
        try {
            val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
            if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                val dataObject = jsonObject["data"].asJsonObject
                val eventJsonObject = dataObject["prepayment_event"].asJsonObject
                prepaymentEvent = GsonUtils.getGson()
                    .fromJson(eventJsonObject["data"].asJsonObject, PrepaymentEvent::class.java)
                categories = dataObject.getJsonArrayOrNull("categories")?.map { it.asString } ?: mutableListOf()
            }
        } catch (_: Exception) {}
    }

    private fun parseQnaAndUpdateHelper(response: Response<*>) {
        // Unlike the load parsers, this method has no try block, so a bad body throws out of it.
        val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
        if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
            val dataJsonObject = jsonObject["data"].asJsonObject
            val qna = GsonUtils.getGson()
                .fromJson(dataJsonObject, PrepaymentEventQna::class.java)
            // Links the reply to the event kept from `loadQuestion`, which is null if that load
            // never succeeded.
            qna.setPrepaymentEvent(prepaymentEvent)

            // Hands the updated question to `ContentUpdateHelper` so other screens can pick up the
            // edit.
            ContentUpdateHelper.setUpdateVariable(qna)
        }
    }

    /**
     * A new question needs no data from the reply; only the end of the request matters.
     */
    private fun ignoreResponse(response: Response<*>) {}

    /**
     * Runs the caller's handler before clearing the flag, just as `finishUpdate` does.
     */
    private fun finishCreate(endHandler: Runnable?) {
        endHandler?.run()

        isSubmitting = false
    }

    private fun finishUpdate(endHandler: Runnable?) {
        endHandler?.run()

        isSubmitting = false
    }
}
