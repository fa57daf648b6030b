/*
 * Holds an untyped list named lnb on success, or the returned ApiResult.Failure.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import network.ApiResult

sealed interface HomeItemsResult {

    data class Success(val lnb: List<Any>) : HomeItemsResult

    data class Error(val errorResponse: ApiResult.Failure) : HomeItemsResult
}
