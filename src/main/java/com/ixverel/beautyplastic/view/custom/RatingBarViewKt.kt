/*
 * Six labels indexed by star count, zero meaning no rating yet.
 */
@file:JvmName("RatingBarViewKt")

package com.ixverel.beautyplastic.view.custom

val PRESET_RATING_TEXT_WITH_ZERO = arrayListOf(
    "별점을 입력해보세요",
    "나빴어요",
    "별로였어요",
    "괜찮았어요",
    "좋았어요",
    "최고였어요"
)
