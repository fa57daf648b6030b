package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.ui.graphics.Color

/**
 * Equality compares the text and both colors.
 */
data class SwitchTabItem(
    val text: String,
    val selectedTextColor  : Color,
    val unselectedTextColor: Color
)
