package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/** SectionHeader 우측 액션 사이즈·라벨 스타일 정의 */
interface SectionHeaderActionSizeStyle {
    /**
     * Despite the Size names, these two hold full text styles, not plain sizes.
     */
    val labelTextSize: TextStyle
    val moreLabelTextSize: TextStyle
    val iconSize: Dp
    val iconWithTextSize: Dp
}
