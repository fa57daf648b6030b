package com.ixverel.beautyplastic.domain.usecase.recommendation

import network.ApiService2
import app.recommendation.RecommendationTab
import app.recommendation.RecommendationUseCase

/**
 * 手术推荐：直接请求 similar 接口，返回单 tab。
 */
class GetSurgeryRecommendationUseCase(
    private val apiService: ApiService2
) : RecommendationUseCase {

    override suspend fun invoke(bannerId: Int): RecommendationResult {
        val events = fetchRecommendationEvents(apiService, "/v2/events/recommendations/similar", bannerId)
        // An empty fetch, including a failed request, returns Error rather than a Success with an
        // empty tab.
        if (events.isEmpty()) return RecommendationResult.Error
        return RecommendationResult.Success(
            listOf(RecommendationTab(RecommendationTabType.SURGERY_SINGLE, events))
        )
    }
}
