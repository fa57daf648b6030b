/*
 * Carries an event ask outcome: response text on success, or the failure itself.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import network.ApiResult

sealed interface EventAskResult {
    data class Success(val askJson: String?) : EventAskResult
    data class Error(val errorResponse: ApiResult.Failure) : EventAskResult
}
