/*
 * Outcome of fetching trending keywords: on success, a timestamp that may be null plus the mapped
 * keywords; otherwise, the network failure.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.model.content.search.TrendingKeyword
import network.ApiResult

sealed interface TrendingKeywordsResult {

    data class Success(
        val updatedAt: String?,
        val keywords: List<TrendingKeyword>
    ) : TrendingKeywordsResult

    data class Error(
        val errorResponse: ApiResult.Failure
    ) : TrendingKeywordsResult
}
