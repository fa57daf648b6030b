/*
 * Holds five Compose colors as one value, with generated equality and copy for variants.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Color

data class ButtonColors(
    val containerColor: Color,
    val textColor: Color,
    val subTextColor: Color,
    val outlinedTextColor: Color,
    val outlinedSubTextColor: Color
)
