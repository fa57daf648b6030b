package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.graphics.Color

/**
 * 圖標功能菜單項目
 * 可自定義顏色、縮放比例等
 */
data class IconMenu(
    val resId: Int = -1,                               // 資源圖標ID
    val color: Color? = null,                          // 圖標顏色
    override val id: String = "None",                  // 項目識別ID
    val redDot: Boolean = false,                       // 是否顯示紅點提示
    val scale: Float = 1.0f,                           // 圖標縮放比例
    val onClick: (() -> Unit)? = null                  // click on the icon; none when null
) : IconItemBase()
