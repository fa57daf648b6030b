/*
 * Holds composable lambdas for previews. One draws RatingItemComponent with a fixed sample Rating,
 * and the other draws only a title label. Each lambda calls a private composable that holds its
 * content.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.Rating

object RatingItemPreviews {

    val ratingSampleLambda: @Composable () -> Unit = {
        ratingSampleContent()
    }

    @Composable
    private fun ratingSampleContent() {
        RatingItemComponent(Rating(4.3f, 123))
    }

    val ratingComponentLambda: @Composable () -> Unit = {
        ratingComponentContent()
    }

    @Composable
    private fun ratingComponentContent() {
        previewTitle("RatingItemComponent")
    }
}
