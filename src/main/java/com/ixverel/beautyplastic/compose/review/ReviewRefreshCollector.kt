/*
 * Collects the screen's review-visibility flag. Each true value calls invokeOnShowTooltipListener
 * on the first Review in the model's items, if there is one. False values are ignored.
 */
package com.ixverel.beautyplastic.compose.review

import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReviewRefreshCollector(
    private val model: ReviewDetailViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(isVisible: Boolean) {
        if (isVisible) {
            model.items.filterIsInstance<Review>().firstOrNull()?.invokeOnShowTooltipListener()
        }
    }
}
