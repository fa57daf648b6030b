/*
 * Screen states for recommendations: Loading while fetching, Loaded with tabs, and Empty when the
 * fetch fails.
 */
package com.ixverel.beautyplastic.viewmodel.recommendation

import app.recommendation.RecommendationTab

sealed interface RecommendationState {
    data object Loading : RecommendationState

    data class Loaded(
        val tabs: List<RecommendationTab>,
    ) : RecommendationState

    data object Empty : RecommendationState

    data object Error : RecommendationState
}
