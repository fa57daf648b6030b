package com.ixverel.beautyplastic.compose.component.item.ui

// 버튼 정렬 기준
enum class ButtonOrientation {
    /**
     * BottomSheetModel uses HORIZONTAL when no orientation is given.
     */
    VERTICAL, HORIZONTAL
}
