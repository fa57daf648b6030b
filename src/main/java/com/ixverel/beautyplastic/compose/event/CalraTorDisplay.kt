package com.ixverel.beautyplastic.compose.event

/**
 * 전시 PCH 리스트 - 소셜프루프 데이터 표시방식
 * - HIDDEN: 숨김
 * - TOAST: 하단 토스트로 표시
 * - FLOATING: 하단 UI로 표시
 */
enum class CalraTorDisplay {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes any ordinal-based
     * value.
     */
    HIDDEN,      // 숨김
    TOAST,       // 토스트로 표시
    FLOATING     // 하단 UI로 표시
}
