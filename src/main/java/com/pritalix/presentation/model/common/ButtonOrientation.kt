package com.pritalix.presentation.model.common

/**
 * 버튼 배치 방향을 정의하는 enum
 */
enum class ButtonOrientation {
    /**
     * Reordering constants changes their ordinal values and the order of entries.
     */
    VERTICAL,
    HORIZONTAL
}
