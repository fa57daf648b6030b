/*
 * Supplies the score and layout of a star rating bar. Without overrides, it shows a zero score
 * across five small stars with no gap between them.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize

interface RatingBarGettable {
    fun GetRatingScore() : Float = 0f
    fun GetRatingMaxStars() : Int = 5
    fun GetRatingStarSize() : RatingStarSize = RatingStarSize.SMALL
    fun GetRatingSpaceBetween() : Dp = 0.dp
}
