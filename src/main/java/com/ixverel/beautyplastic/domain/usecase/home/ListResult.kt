/*
 * Two-case outcome of a list load: an untyped lnb list, or the ApiResult.Failure.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import network.ApiResult

sealed interface ListResult {

    data class Success(
        val lnb: List<Any>,
    ) : ListResult

    data class Error(
        val errorResponse: ApiResult.Failure,
    ) : ListResult
}
