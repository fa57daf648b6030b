package com.ixverel.beautyplastic.activity.event

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.event_ask_popup.VisitPaymentCoupon
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent

/** Shows the visit payment coupon with the event's discount amount. */
class CouponContent(private val prepaymentEvent: PrepaymentEvent) {
    /**
     * Operator invoke lets an instance be called like a composable, so only from composition.
     */
    @Composable
    operator fun invoke() {
        VisitPaymentCoupon(prepaymentEvent.discountAmount ?: 0L)
    }
}
