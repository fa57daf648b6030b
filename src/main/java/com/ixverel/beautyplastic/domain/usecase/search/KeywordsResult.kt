/*
 * Outcome of a keyword fetch: the keyword list on success, or the network failure.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import network.ApiResult

sealed interface KeywordsResult {

    data class Success(val keywords: List<String>) : KeywordsResult

    data class Error(val errorResponse: ApiResult.Failure) : KeywordsResult
}
