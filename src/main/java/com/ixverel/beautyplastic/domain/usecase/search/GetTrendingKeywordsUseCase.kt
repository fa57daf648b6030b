/*
 * Fetches the trending-search payload from the server and turns it into a TrendingKeywordsResult.
 * A failed call is passed through as Error. A successful payload is parsed with Gson, and its
 * timestamp and ranked items are run through TrendingKeywordMapper.
 */
package com.ixverel.beautyplastic.domain.usecase.search

import app.search.convert.TrendingKeywordMapper
import com.ixverel.beautyplastic.model.content.search.TrendingKeywords
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class GetTrendingKeywordsUseCase {

    suspend operator fun invoke(): TrendingKeywordsResult {
        val service = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        return when (val response = service.fetch(url = "v2/search/trending")) {
            is ApiResult.Failure -> TrendingKeywordsResult.Error(response)
            is ApiResult.Success -> {
                // Parse errors are swallowed here. A missing or malformed payload becomes null, so
                // the call still returns Success with a null timestamp and an empty list.
                val trending = runCatching {
                    val payloadJson = response.data?.toString()
                    GsonUtils.getGson().fromJson(payloadJson, TrendingKeywords::class.java)
                }.getOrNull()

                val updatedAt = trending?.updatedAt?.let(TrendingKeywordMapper::normalize)
                // Null rank entries are skipped, so the list can be shorter than the server's
                // ranking.
                val keywords = trending?.keywordRank?.mapNotNull { item ->
                    item?.let(TrendingKeywordMapper::toTrendingKeyword)
                } ?: emptyList()

                TrendingKeywordsResult.Success(updatedAt = updatedAt, keywords = keywords)
            }
        }
    }
}
