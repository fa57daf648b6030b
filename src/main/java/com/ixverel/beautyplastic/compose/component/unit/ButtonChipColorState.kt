package com.ixverel.beautyplastic.compose.component.unit

import w2.g1_2
import w2.o1_2

/**
 * Callers must supply fillColor and defaultTextColor; the border color and both gradient brushes
 * have defaults.
 */
data class ButtonChipColorState(
    val fillColor: o1_2,
    val borderColor: o1_2 = o1_2.b.g(),
    val defaultTextColor: o1_2,
    val gradientBrush: g1_2? = null,
    val gradientBorderBrush: g1_2? = null,
)
