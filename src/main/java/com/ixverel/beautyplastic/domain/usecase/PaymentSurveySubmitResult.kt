/*
 * Wraps a payment survey submission outcome as either the parsed response or the untouched API
 * failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.etc.PaymentSurveySubmitResponse
import network.ApiResult

sealed interface PaymentSurveySubmitResult {
    data class Success(val response: PaymentSurveySubmitResponse) : PaymentSurveySubmitResult
    data class Error(val errorResponse: ApiResult.Failure) : PaymentSurveySubmitResult
}
