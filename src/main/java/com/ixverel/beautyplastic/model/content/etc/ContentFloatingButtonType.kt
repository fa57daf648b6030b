/*
 * Pairs each floating-button type string with the fixed label text shown for it.
 */
package com.ixverel.beautyplastic.model.content.etc

/**
 * FloatingButton 타입 분류
 */
enum class ContentFloatingButtonType(val type: String, val text: String) {
    DOCTOR("float.doctor", "의사 상담신청"),
    EVENT("float.event", "상담신청"),
    EVENT_DETAIL("float.event_detail", "이벤트 보기"),
    HOSPITAL("float.hospital", "병원 상담신청"),
}
