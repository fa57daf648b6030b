/*
 * Outcome of a keyword lookup: either a base keyword, which may be null, with its keyword list, or
 * the network failure.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import network.ApiResult

sealed interface BaseKeywordsResult {

    data class Success(
        val baseKeyword: String?,
        val keywords: List<String>
    ) : BaseKeywordsResult

    data class Error(
        val errorResponse: ApiResult.Failure
    ) : BaseKeywordsResult
}
