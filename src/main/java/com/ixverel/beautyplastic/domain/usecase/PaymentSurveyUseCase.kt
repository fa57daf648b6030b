/*
 * Loads the payment survey with a GET to the same path that the submit use case posts to. The
 * response is parsed with Gson into PaymentSurveyResponse. Network failures are returned
 * unchanged, and parse errors become an Error with code -1 and no throwable.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyResponse
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class PaymentSurveyUseCase {
    suspend operator fun invoke(): PaymentSurveyResult {
        return when (val res = NetworkManager.requestWithParams(
            method = NetworkManager.HttpMethod.GET,
            url = "v2/events/payment/survey",
        )) {
            is ApiResult.Success -> try {
                // The response data is parsed from its string form.
                val data = GsonUtils.gson.fromJson(res.data.toString(), PaymentSurveyResponse::class.java)
                PaymentSurveyResult.Success(data)
            } catch (e: Exception) {
                PaymentSurveyResult.Error(
                    ApiResult.Failure(
                        code = -1,
                        throwable = null,
                    )
                )
            }

            is ApiResult.Failure -> PaymentSurveyResult.Error(res)
        }
    }
}
