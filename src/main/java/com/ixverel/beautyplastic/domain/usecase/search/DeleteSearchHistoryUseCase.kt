/*
 * Deletes one keyword from the search history with a DELETE request and maps the two ApiResult
 * outcomes to SearchErrorDuplicate or SharedInstance.instance. The return type is Any, so callers
 * must check the type of the result.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.search.convert.SearchErrorDuplicate
import app.search.convert.SharedInstance
import network.ApiResult
import network.ApiServiceFactory

class DeleteSearchHistoryUseCase {

    suspend fun deleteSearchHistory(keyword: String): Any {
        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val paramsMap = mapOf("keyword" to keyword)

        return when (val result = apiService.deleteQuery("v2/search/history", paramsMap)) {
            is ApiResult.Failure -> SearchErrorDuplicate(result)
            is ApiResult.Success -> SharedInstance.instance
        }
    }
}
