package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 圖標項目基類
 */
sealed class IconItemBase(
    open val id: String = "None",      // 項目識別ID
    val padding: Dp = 8.dp,        // 項目內邊距
)
