/*
 * Exposes one composable lambda that draws only a `previewTitle` label naming the small rating
 * block component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object RatingInfoBlockComposables {
    val ratingSmallBlock: @Composable () -> Unit = { renderRatingSmallBlock() }

    @Composable
    private fun renderRatingSmallBlock() {
        previewTitle("RatingSmallBlockComponent")
    }
}
