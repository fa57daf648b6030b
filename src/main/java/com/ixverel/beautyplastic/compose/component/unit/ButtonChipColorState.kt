/*
 * Holds the colors a button or chip draws with; only fill and text colors must be given, since
 * border defaults to transparent and both brushes to null.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class ButtonChipColorState(
    val fillColor: Color,
    val borderColor: Color = Color.Transparent,
    val defaultTextColor: Color,
    val gradientBrush: Brush? = null,
    val gradientBorderBrush: Brush? = null,
)
