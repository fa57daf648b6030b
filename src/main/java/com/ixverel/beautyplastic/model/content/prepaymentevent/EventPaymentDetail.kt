/*
 * Groups what is shown for one event payment: the event, the coupon books offered as payment
 * options, purchase info, the amount breakdown, the payment method and a refund scheme text. Every
 * field is nullable with a null default, so a partial response still builds an instance. Equality,
 * hashing and toString cascade into the nested types.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.model.content.event.Event

class EventPaymentDetail(
        val event: Event? = null,
        val couponBooks: List<PaymentOption>? = null,
        // 구매정보
        val purchase: Purchase? = null,
        val payment: EventPaymentAmount? = null,
        val paymentMethod: EventPaymentMethod? = null,
        val refundScheme: String? = null
) {
    /**
     * Buyer and order identifiers for the purchase, compared field by field, with null fields
     * hashing as 0.
     */
    class Purchase(
            val purchasedAt: String? = null,
            val userName: String? = null,
            val userPhone: String? = null,
            val merchantUid: String? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Purchase) return false

            if (purchasedAt != other.purchasedAt) return false
            if (userName != other.userName) return false
            if (userPhone != other.userPhone) return false
            if (merchantUid != other.merchantUid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = purchasedAt?.hashCode() ?: 0
            result = 31 * result + (userName?.hashCode() ?: 0)
            result = 31 * result + (userPhone?.hashCode() ?: 0)
            result = 31 * result + (merchantUid?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Purchase(purchasedAt=$purchasedAt, userName=$userName, userPhone=$userPhone, merchantUid=$merchantUid)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventPaymentDetail) return false

        if (event != other.event) return false
        // Lists compare element by element in order, so the same coupon books in a different order
        // make two details unequal.
        if (couponBooks != other.couponBooks) return false
        if (purchase != other.purchase) return false
        if (payment != other.payment) return false
        if (paymentMethod != other.paymentMethod) return false
        if (refundScheme != other.refundScheme) return false

        return true
    }

    override fun hashCode(): Int {
        // Null parts contribute 0, and each later part multiplies the running result by 31, so the
        // same values placed in different fields give different hashes.
        var result = event?.hashCode() ?: 0
        result = 31 * result + (couponBooks?.hashCode() ?: 0)
        result = 31 * result + (purchase?.hashCode() ?: 0)
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (refundScheme?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventPaymentDetail(" +
                "event=$event, couponBooks=$couponBooks, purchase=$purchase, payment=$payment, " +
                "paymentMethod=$paymentMethod, refundScheme=$refundScheme)"
    }


}
