/*
 * Outcome of fetching the payment survey: the PaymentSurveyResponse on success, or the
 * ApiResult.Failure on error.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.etc.PaymentSurveyResponse
import network.ApiResult

sealed interface PaymentSurveyResult {
    data class Success(val survey: PaymentSurveyResponse) : PaymentSurveyResult
    data class Error(val errorResponse: ApiResult.Failure) : PaymentSurveyResult
}
