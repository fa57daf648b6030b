package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.model.content.search.TrendingKeyword
import network.ApiResult

/**
 * Either the parsed keyword list or the API failure.
 */
sealed interface KeywordsResult {

    data class Success(val keywords: List<TrendingKeyword>) : KeywordsResult

    data class Error(val errorResponse: ApiResult.Failure) : KeywordsResult
}
