/*
 * Handles a review card click by recording it with EventTracker and then passing the review's
 * scheme to onClick.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class ReviewClickAction(
    private val onClick: (String) -> Unit,
    private val review: Review
) : () -> Unit {

    private fun trackAndOpen() {
        EventTracker.trackReviewClick()
        // A null scheme is passed on as an empty string.
        onClick(review.scheme.orEmpty())
    }

    override fun invoke() = trackAndOpen()
}
