package com.ixverel.beautyplastic.domain.usecase.recommendation

import app.recommendation.RecommendationTab

/**
 * The tabs a recommendation request produced. Error covers both a failed request and a request
 * that found no events, so the screen treats either as nothing to show.
 */
sealed interface RecommendationResult {
    data class Success(val tabs: List<RecommendationTab>) : RecommendationResult

    data object Error : RecommendationResult
}
