package com.ixverel.beautyplastic.compose.component.item

/**
 * Declaration order fixes each ordinal, so reordering changes any ordinal-based comparison.
 */
enum class PaymentOptionStatus {
    BEFORE_USE,
    IN_USE,
    USED,
    PARTIAL_REFUNDED, // 부분 환불
    REFUNDED, // 전액 환불
    EXPIRED; // 기간만료
}
