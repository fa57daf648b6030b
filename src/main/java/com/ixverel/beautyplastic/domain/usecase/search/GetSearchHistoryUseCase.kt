/*
 * Loads the search history with a GET request and wraps it in KeywordsResult: Error on a request
 * failure and Success otherwise.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.model.content.search.SearchHistory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class GetSearchHistoryUseCase {

    suspend fun fetchSearchHistory(): Any {
        // createApiService runs on every invocation, and no field holds the service between calls.
        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        return when (val result = apiService.get("v2/search/history")) {
            is ApiResult.Failure -> KeywordsResult.Error(result)
            is ApiResult.Success -> {
                // Parse failures are not reported, so an unreadable or missing body becomes
                // Success with an empty list.
                val searchHistory = runCatching {
                    GsonUtils.getGson().fromJson(result.data?.toString(), SearchHistory::class.java)
                }.getOrNull()
                KeywordsResult.Success(searchHistory?.keywords?.toList() ?: emptyList())
            }
        }
    }
}
