/*
 * Button color values: container, text and sub-text, plus separate text colors for outlined
 * buttons.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color


data class ButtonColors(
    val containerColor: Color,
    val textColor: Color,
    val subTextColor: Color,
    val outlinedTextColor: Color,
    val outlinedSubTextColor: Color
)
