package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color

/**
 * Both pairs have a fixed order: colors is (background, text) and stroke is (width, color).
 */
interface BadgeColorStyle {
    /**
     * 배경 색상과 텍스트 색상을 반환합니다.
     */
    val colors: Pair<Color, Color>

    /**
     * 테두리 색상과 두께를 반환합니다.
     */
    val stroke: Pair<Int, Color> get() = 0 to Color.Transparent

    /**
     * 아이콘 색상을 반환합니다.
     * 아이콘 표시가 필요 없는 경우 null 반환합니다.
     */
    val iconColor: Color? get() = null
}
