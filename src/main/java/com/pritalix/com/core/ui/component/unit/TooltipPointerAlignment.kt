package com.pritalix.com.core.ui.component.unit

/**
 * 지시자 꼬리(pointer)가 타겟에 정렬될 위치를 정의합니다.
 */
enum class TooltipPointerAlignment {
    /**
     * Only three positions are offered; the pointer cannot take an arbitrary offset.
     */
    START, CENTER, END
}
