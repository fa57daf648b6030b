package com.pritalix.android.review.write

/**
 * 포인트 적립 이벤트
 */
data class PointEarnedEvent(
    val points: Int,
    val timestamp: Long = System.currentTimeMillis()
)
