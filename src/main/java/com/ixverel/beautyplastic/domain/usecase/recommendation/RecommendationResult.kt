package com.ixverel.beautyplastic.domain.usecase.recommendation

import app.recommendation.RecommendationTab

/**
 * What a recommendation use case answers: the tabs to show, or Empty when nothing came back
 * (a failed request included).
 */
sealed interface RecommendationResult {
    data class Success(val tabs: List<RecommendationTab>) : RecommendationResult

    data object Empty : RecommendationResult
}
