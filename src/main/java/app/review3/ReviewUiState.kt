/*
 * State for a review with its best-reviews section, loading flag, error text and tooltip flag, all
 * defaulted.
 */
package app.review3

import app.model.BestReviewsSectionModel
import app.model.ReviewModel

data class ReviewUiState(
        val review: ReviewModel? = null,
        val bestReviewsSection: BestReviewsSectionModel? = null,
        val isLoading: Boolean = false,
        val error: String? = null,
        val scrapTooltipShownCrossSession: Boolean = false
)
