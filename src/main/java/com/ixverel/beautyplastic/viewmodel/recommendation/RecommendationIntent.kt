/*
 * One-off actions sent to the recommendation screen, currently only Dismiss.
 */
package com.ixverel.beautyplastic.viewmodel.recommendation

sealed interface RecommendationIntent {
    data object Dismiss : RecommendationIntent
}
