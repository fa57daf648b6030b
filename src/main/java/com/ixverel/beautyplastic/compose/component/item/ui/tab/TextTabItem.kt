package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.ui.graphics.Color

/**
 * 텍스트 탭 매개변수
 */
data class TextTabItem(
    val text: String,  //탭 타이틀
    val checkedColor: Color  //탭 선택 시 색상
)
