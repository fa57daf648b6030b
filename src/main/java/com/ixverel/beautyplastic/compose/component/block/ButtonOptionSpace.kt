package com.ixverel.beautyplastic.compose.component.block

/**
 * 버튼 옵션 스페이싱 타입
 */
enum class ButtonOptionSpace {
    /** 타이틀 라인 */
    TITLE_LINE,
    /** 입력 라인 */
    INPUT_LINE
}
