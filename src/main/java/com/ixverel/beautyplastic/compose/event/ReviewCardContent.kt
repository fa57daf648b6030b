/*
 * Supplies a card's column content that draws one review with renderReview.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.model.content.review.Review

internal class ReviewCardContent(
    private val review: Review
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) = renderReview(review)
}
