/*
 * Rating labels, looked up by star score minus one.
 */
package com.ixverel.beautyplastic.view.viewholder.event

internal val PRESET_RATING_TEXT_WITH_ZERO = listOf(
    "나빴어요",
    "별로였어요",
    "괜찮았어요",
    "좋았어요",
    "최고예요"
)
