package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.ui.graphics.Color

/**
 * 导航栏页面项类
 * 用于表示导航栏中的每个页面项，包含页面名称和对应的颜色信息
 */
data class NavigationTabItem(
    val text: String,
    val color: Color
)
