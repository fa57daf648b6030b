package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.unit.Dp
import com.pritalix.com.core.ui.component.unit.RatingBarStyle
import j4.h_2

/**
 * 평점 별의 사이즈를 나타낸다
 */
public enum class RatingStarSize(
    override val size: Dp,
) : RatingBarStyle {

    /**
     * Each size becomes a Dp through h_2.h, stepping by 4 from 12 to 20.
     */
    SMALL(size = h_2.h(12)),

    MEDIUM(size = h_2.h(16)),

    LARGE(size = h_2.h(20)),
}
