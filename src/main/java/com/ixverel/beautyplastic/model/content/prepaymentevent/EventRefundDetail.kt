/*
 * Groups the parts of a refunded event payment: the event, the chosen option, when and why it was
 * refunded, the amounts and the points returned or deducted. Every field defaults to null, so any
 * part may be missing.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.model.content.event.Event

data class EventRefundDetail(
    val event: Event? = null,
    val couponBook: PaymentOption? = null,
    val refund: RefundReason? = null,
    val payment: EventPaymentAmount? = null,
    val refundAmount: RefundAmount? = null,
    val pointRefund: PointRefund? = null
) {
    data class RefundReason(
        val refundedAt: String? = null,
        val refundReason: String? = null,
        val refundReasonDetail: String? = null
    )

    /**
     * Nothing here checks that refundPrice matches paymentPrice minus customerChargePrice; the
     * three are stored as given.
     */
    data class RefundAmount(
        val paymentPrice: Int? = null,
        val customerChargePrice: Int? = null,
        val refundPrice: Int? = null,
    )

    data class PointRefund(
        val refundedPoint: Int? = null,
        val deductedPoint: Int? = null
    )
}
