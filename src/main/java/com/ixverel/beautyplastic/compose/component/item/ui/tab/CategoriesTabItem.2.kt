package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.ui.graphics.Color

/**
 * 카테고리 탭 매개변수
 */
data class CategoriesTabItem(
    val text: String,  //탭 타이틀
    val imageUrl: String,  //이미지 url
    val checkedColor: Color,  //탭 선택 시 색상
    val imageId: Int? = null,
    val isFavorite: Boolean = false,
    val badgeText: String? = null,
    val badgeTextColor: Color? = null,
    val badgeColor: Color? = null,
    val badgeIcon: String? = null
)
