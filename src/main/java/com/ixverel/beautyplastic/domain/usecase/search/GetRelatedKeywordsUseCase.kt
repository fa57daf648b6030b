/*
 * Loads a keyword and its related keywords with a GET request and wraps them in
 * BaseKeywordsResult: Error for a request failure and Success otherwise.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import com.ixverel.beautyplastic.model.content.search.RelatedKeywords
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class GetRelatedKeywordsUseCase {

    suspend fun fetchRelatedKeywords(): Any {
        val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        
        return when (val result = apiService.get("v2/search/related")) {
            is ApiResult.Failure -> BaseKeywordsResult.Error(result)
            is ApiResult.Success -> {
                // Bad JSON is swallowed, so a success with an unparseable body still gives
                // Success, with a null keyword and an empty list.
                val relatedKeywords = runCatching {
                    GsonUtils.getGson().fromJson(result.data?.toString(), RelatedKeywords::class.java)
                }.getOrNull()
                
                val keyword = relatedKeywords?.keyword
                // Null entries and entries with a null keyword are skipped.
                val keywords = relatedKeywords?.relatedKeywords?.mapNotNull { it?.keyword } ?: emptyList()
                
                BaseKeywordsResult.Success(keyword, keywords)
            }
        }
    }
}
