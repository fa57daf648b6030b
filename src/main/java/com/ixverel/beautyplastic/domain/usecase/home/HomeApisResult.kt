/*
 * Wraps a home API call's outcome as either an untyped list or the ApiResult.Failure.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import network.ApiResult

sealed interface HomeApisResult {
    data class Success(val apis: List<Any>) : HomeApisResult
    data class Error(val errorResponse: ApiResult.Failure) : HomeApisResult
}
