/*
 * Supplies rating bar settings that an implementer can override, defaulting to no spacing, the
 * default star style, five maximum stars and a score of zero.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.DEFAULT_RATING_BAR_STYLE
import com.pritalix.com.core.ui.component.unit.RatingBarStyle

interface RatingBarGettable {
    fun GetRatingSpaceBetween(): Dp {
        return 0.dp
    }

    fun GetRatingStarSize(): RatingBarStyle {
        return DEFAULT_RATING_BAR_STYLE
    }

    fun GetRatingMaxStars(): Int {
        return 5
    }

    fun GetRatingScore(): Float {
        return 0f
    }
}
