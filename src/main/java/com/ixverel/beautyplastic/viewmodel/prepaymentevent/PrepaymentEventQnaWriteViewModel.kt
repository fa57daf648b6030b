/*
 * Loads what a question form needs and sends the question, either editing an existing question or
 * creating a new one for an event. prepaymentEventQnaId selects edit mode and takes precedence
 * over prepaymentEventId. If both are null, neither method makes a request. getData fills
 * prepaymentEvent, categories and, when editing, the initial field values. requestWriteQuestion
 * then reuses prepaymentEvent, so it should run after getData has finished. isWritingQuestion
 * blocks overlapping sends.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.toFieldJsonArray
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataViewModel

class PrepaymentEventQnaWriteViewModel(private val prepaymentEventId: String? = null, private val prepaymentEventQnaId: String? = null): DataViewModel() {
    /**
     * Set while a send is in flight and cleared by its end handler; calls made in between return
     * at once.
     */
    var isWritingQuestion = false

    var prepaymentEvent: PrepaymentEvent? = null
    /**
     * Stays empty until getData succeeds.
     */
    var categories: List<String> = arrayListOf()
    /**
     * The three initial values are filled only in edit mode; otherwise they stay empty.
     */
    var initCategory: String = ""
    var initTitle: String = ""
    var initQuestion: String = ""

    /**
     * endHandler is given to the request, so it does not run when both ids are null.
     */
    fun getData(endHandler: Runnable?) {
        if (prepaymentEventQnaId != null) {
            val call = DataRequestService.api().getUrl("prepayment_events/question/${prepaymentEventQnaId}")
            NetworkManager.request(call, null, { response ->
                try {
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    // A response without a data object leaves every field unchanged.
                    if (!json.has("data") || !json["data"].isJsonObject) {
                        return@request
                    }

                    val data = json["data"].asJsonObject
                    // Any missing key or wrong type throws and is swallowed below, so fields
                    // assigned before the failure keep their new values and the rest keep their
                    // old ones.
                    val prepaymentEventJsonObject = data["prepayment_event"].asJsonObject
                    prepaymentEvent = prepaymentEventJsonObject.get("data").asJsonObject.run {
                        GsonUtil.getDateConvertGson().fromJson(this, PrepaymentEvent::class.java)
                    }
                    // A missing categories array yields an empty list.
                    categories = data.toFieldJsonArray("categories")?.map { it.asString } ?: arrayListOf()
                    initCategory = data["category"].asString
                    initTitle = data["title"].asString
                    initQuestion = data["question"].asString
                } catch (ignored: Exception) {

                }
            }, endHandler = endHandler)
        } else if (prepaymentEventId != null) {
            // Create mode loads only the event and the categories.
            val call = DataRequestService.api().getUrl("prepayment_events/$prepaymentEventId/question")
            NetworkManager.request(call, null, { response ->
                try {
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    if (!json.has("data") || !json["data"].isJsonObject) {
                        return@request
                    }

                    val data = json["data"].asJsonObject
                    val prepaymentEventJsonObject = data["prepayment_event"].asJsonObject
                    prepaymentEvent = prepaymentEventJsonObject.get("data").asJsonObject.run {
                        GsonUtil.getDateConvertGson().fromJson(this, PrepaymentEvent::class.java)
                    }
                    categories = data.toFieldJsonArray("categories")?.map { it.asString } ?: arrayListOf()
                } catch (ignored: Exception) {

                }
            }, endHandler = endHandler)
        }
    }

    fun requestWriteQuestion(category: String, title: String, question: String, endHandler: Runnable?) {
        if (isWritingQuestion) return
        isWritingQuestion = true

        // Editing uses PUT on the question's path, while creating uses POST on the event's path;
        // both send the same three fields.
        if (prepaymentEventQnaId != null) {
            val call = DataRequestService.api().putUrl("prepayment_events/question/$prepaymentEventQnaId", hashMapOf(
                "category" to category,
                "title" to title,
                "question" to question,
            ))

            // The wrapped end handler runs the caller's handler first and then clears the flag, so
            // another send is accepted afterwards.
            NetworkManager.request(call, null, { response ->
                val json = JsonParser.parseString(response.body()).asJsonObject
                if (json.has("data") && json["data"].isJsonObject) {
                    val data = json["data"].asJsonObject
                    val prepaymentEventQna = GsonUtil.getDateConvertGson().fromJson(data, PrepaymentEventQna::class.java)
                    // Attaches the event loaded by getData, which is still null if getData has not
                    // completed.
                    prepaymentEventQna.setPrepaymentEvent(prepaymentEvent)
                    ContentUpdateHelper.setUpdateVariable(prepaymentEventQna)
                }
            }, endHandler = {
                endHandler?.run()
                isWritingQuestion = false
            })
        } else if (prepaymentEventId != null) {
            val call = DataRequestService.api().postUrl("prepayment_events/$prepaymentEventId/question", hashMapOf(
                "category" to category,
                "title" to title,
                "question" to question,
            ))

            // The creation response body is not read; only the end handler matters.
            NetworkManager.request(call, null, { response ->
            }, endHandler = {
                endHandler?.run()
                isWritingQuestion = false
            })
        }
    }
}
