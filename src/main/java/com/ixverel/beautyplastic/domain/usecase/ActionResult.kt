/*
 * Data-less action outcome: success, or error wrapping the ApiResult.Failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import network.ApiResult

sealed interface ActionResult {
    data object Success : ActionResult
    data class Error(val errorResponse: ApiResult.Failure) : ActionResult
}
