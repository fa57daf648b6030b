package com.pritalix.com.core.ui.component.unit

/**
 * 말풍선 지시자가 표시될 방향을 정의합니다.
 */
enum class TooltipDirection {
    /**
     * Only the four sides are offered; diagonal placement cannot be expressed.
     */
    TOP, BOTTOM, LEFT, RIGHT
}
