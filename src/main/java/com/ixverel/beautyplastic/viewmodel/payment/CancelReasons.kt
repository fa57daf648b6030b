package com.ixverel.beautyplastic.viewmodel.payment

/**
 * 취소 시 선택할 수 있는 사유 목록.
 */
private val CANCEL_REASONS = listOf(
    "단순변심",
    "원하는 시간에 예약할 수 없음",
    "서비스 불만족",
    "직접입력",
)

/**
 * Every call returns the same shared read-only list instance.
 */
fun getCancelReasons(): List<String> = CANCEL_REASONS
