/*
 * Fetches autocomplete suggestions for a typed keyword with a GET request, creating the API
 * service on each call. A request failure becomes a SearchError. On success, Gson parses the body
 * into AutoCompleteKeywords, and AutoCompleteKeywordMapper converts each entry for an
 * AutoCompleteResult. The result is typed Any, so callers must distinguish the two cases by type.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeywords
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import app.search.convert.AutoCompleteKeywordMapper
import app.search.convert.SearchError
import result.AutoCompleteResult
import network.ApiResult
import network.ApiServiceFactory

class GetAutoCompleteKeywordsUseCase {

    suspend fun fetchAutoCompleteKeywords(keyword: String): Any {
        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val paramsMap = mapOf("keyword" to keyword)
        
        val result = apiService.getQuery("v2/search/autocomplete", paramsMap)
        
        return when (result) {
            is ApiResult.Failure -> SearchError(result)
            is ApiResult.Success -> {
                // Parse errors are swallowed. A malformed or missing body gives an empty
                // AutoCompleteResult, not a SearchError.
                val models = runCatching {
                    GsonUtils.getGson().fromJson(result.data?.toString(), AutoCompleteKeywords::class.java)
                }.getOrNull()
                
                // Null entries, and entries the mapper turns into null, are dropped, so the list
                // may be shorter than the response.
                val list = models?.keywords?.mapNotNull { autoCompleteKeyword ->
                    autoCompleteKeyword?.let { AutoCompleteKeywordMapper.toKeyword(it) }
                } ?: emptyList()
                
                AutoCompleteResult(list)
            }
        }
    }
}
