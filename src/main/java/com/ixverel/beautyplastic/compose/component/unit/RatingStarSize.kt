package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.unit.Dp
import com.pritalix.com.core.ui.component.unit.RatingBarStyle

/**
 * 평점 별의 사이즈를 나타낸다
 */
public enum class RatingStarSize(
    override val size: Dp,
) : RatingBarStyle {

    /**
     * Each size becomes a Dp through its constructor, stepping by 4 from 12 to 20.
     */
    SMALL(size = Dp(12f)),

    MEDIUM(size = Dp(16f)),

    LARGE(size = Dp(20f)),
}
