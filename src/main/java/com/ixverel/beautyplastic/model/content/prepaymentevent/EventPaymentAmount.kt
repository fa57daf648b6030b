/*
 * Carries the price breakdown of an event payment as nullable whole amounts. Equality covers all
 * six fields, including the private totalDiscountPrice that callers cannot read.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

class EventPaymentAmount(
        val beforePrice: Int? = null,
        private val totalDiscountPrice: Int? = null,
        val discountPrice: Int? = null,
        val pointDiscountAmount: Int? = null,
        val discountVoucherDiscountAmount: Int? = null,
        val paymentPrice: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventPaymentAmount) return false

        if (beforePrice != other.beforePrice) return false
        if (totalDiscountPrice != other.totalDiscountPrice) return false
        if (discountPrice != other.discountPrice) return false
        if (pointDiscountAmount != other.pointDiscountAmount) return false
        if (discountVoucherDiscountAmount != other.discountVoucherDiscountAmount) return false
        if (paymentPrice != other.paymentPrice) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so a missing amount and an explicit 0 share a hash while
        // equals still tells them apart. For example, with only paymentPrice = 500 set, every step
        // before the last yields 0 and the result is 500.
        var result = beforePrice ?: 0
        result = 31 * result + (totalDiscountPrice ?: 0)
        result = 31 * result + (discountPrice ?: 0)
        result = 31 * result + (pointDiscountAmount ?: 0)
        result = 31 * result + (discountVoucherDiscountAmount ?: 0)
        result = 31 * result + (paymentPrice ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventPaymentAmount(beforePrice=$beforePrice, totalDiscountPrice=$totalDiscountPrice, discountPrice=$discountPrice, pointDiscountAmount=$pointDiscountAmount, discountVoucherDiscountAmount=$discountVoucherDiscountAmount, paymentPrice=$paymentPrice)"
    }


}
