/*
 * The five colors returned by BottomButtonType.getButtonColors: container, text and sub text, plus
 * their outlined variants.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Color

data class BottomButtonColors(
    val containerColor: Color,
    val textColor: Color,
    val subTextColor: Color,
    val outlinedTextColor: Color,
    val outlinedSubTextColor: Color,
)
