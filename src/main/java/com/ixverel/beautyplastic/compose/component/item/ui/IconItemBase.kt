package com.ixverel.beautyplastic.compose.component.item.ui

import j4.CollectionUtils

/**
 * 圖標項目基類
 */
sealed class IconItemBase(
    open val id: String = "None",      // 項目識別ID
    val padding: Float = CollectionUtils.toDp(8),        // 項目內邊距
)
