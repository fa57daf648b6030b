/*
 * Sends payment survey answers as a POST body to v2/events/payment/survey and returns a
 * PaymentSurveySubmitResult. The body is built from the request, and the response is parsed with
 * Gson into PaymentSurveySubmitResponse. Network failures are returned unchanged, and a parse
 * error becomes an Error with code -1.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.etc.PaymentSurveySubmitRequest
import com.ixverel.beautyplastic.model.content.etc.PaymentSurveySubmitResponse
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiRequest
import network.ApiResult

class PaymentSurveySubmitUseCase {
    suspend operator fun invoke(request: PaymentSurveySubmitRequest): PaymentSurveySubmitResult {
        // Each answer becomes a map that always has "question_id". For example, an answer with
        // choiceId 3 and no text sends only "question_id" and "choice_id": 3.
        val body = mapOf(
            "question_set_id" to request.questionSetId,
            "answers" to request.answers.map { answer ->
                mutableMapOf<String, Any>(
                    "question_id" to answer.questionId,
                ).apply {
                    // Null optional fields are left out of the map rather than sent as null, which
                    // is why a mutable map is used.
                    answer.choiceId?.let { put("choice_id", it) }
                    answer.textAnswer?.let { put("text_answer", it) }
                }
            }
        )

        return when (val res = NetworkManager.requestWithBody(
            method = NetworkManager.HttpMethod.POST,
            url = "v2/events/payment/survey",
            body = ApiRequest.Body(body = body),
        )) {
            is ApiResult.Success -> {
                try {
                    val responseJson = res.data.toString()
                    // Parsing uses the string form of the response data; any exception here falls
                    // through to the code -1 error.
                    val dto = GsonUtils.gson.fromJson(responseJson, PaymentSurveySubmitResponse::class.java)
                    PaymentSurveySubmitResult.Success(response = dto)
                } catch (e: Exception) {
                    PaymentSurveySubmitResult.Error(
                        errorResponse = ApiResult.Failure(
                            code = -1,
                            throwable = null,
                        )
                    )
                }
            }

            is ApiResult.Failure -> PaymentSurveySubmitResult.Error(res)
        }
    }
}
