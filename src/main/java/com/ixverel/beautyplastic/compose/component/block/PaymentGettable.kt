package com.ixverel.beautyplastic.compose.component.block

/**
 * If not overridden, both prices are 0 and the status is UNKNOWN.
 */
interface PaymentGettable {
    // 결제 가격
    fun GetPaymentPrice() = 0

    // 결제 환불 금액
    fun GetRefundPrice() = 0

    // 결제 상태
    fun GetPaymentStatus(): PaymentStatus = PaymentStatus.UNKNOWN

    // 결제 상태 정의
    enum class PaymentStatus {
        PAID,
        REFUND,
        UNKNOWN
    }
}
