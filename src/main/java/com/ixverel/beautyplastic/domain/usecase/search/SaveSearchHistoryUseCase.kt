/*
 * Posts a searched keyword to the server's search history as form data and reports the outcome.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import app.search.convert.SearchErrorDuplicate
import app.search.convert.SharedInstance
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiRequest
import network.ApiResult
import network.ApiServiceFactory

class SaveSearchHistoryUseCase {

    /**
     * Returns Any: SearchErrorDuplicate wrapping the failure, or SharedInstance.instance on
     * success. Callers must type-check the result to tell them apart.
     */
    suspend operator fun invoke(keyword: String): Any {
        val service = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val request = ApiRequest.Form(
            params = mapOf("keyword" to keyword)
        )
        return when (val response = service.postBody(url = "v2/search/history", requestBody = request)) {
            is ApiResult.Failure -> SearchErrorDuplicate(response)
            is ApiResult.Success -> SharedInstance.instance
        }
    }
}
