package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.graphics.Color

/**
 * Each tab carries its own selected and unselected text colors.
 */
data class SwitchTabItem(
    val text: String,
    val selectedTextColor: Color,
    val unselectedTextColor: Color
)
