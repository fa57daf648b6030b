package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper

data class Refund(
    private val refundStatus: PaymentOption.RefundStatus?,
    private val refundMessage: String?,
    val refundedAt: String?,
    var refundReason: String?,
    @SerializedName("refund_price") private val _refundPrice: Int?,
    var refundedPoint: RefundInfo?,
    val refundedDiscountVoucher: RefundInfo?,
    @SerializedName("invalid_payment_options") private var wrapInvalidPaymentOptions: Wrapper.WPaymentOptions?,
): Payment() {

    var isWriteComment: Boolean = false

    /** The text the user wrote about the reason, beside the chosen reason. */
    var refundReasonDetail: String? = null

    /**
     * False when the invalid options are null or empty.
     */
    fun hasInvalidPaymentOptions(): Boolean {
        return (invalidPaymentOptions?.size ?: 0) > 0
    }

    val invalidPaymentOptions get() = wrapInvalidPaymentOptions?.paymentOptions

    // Without a refund price from the server, the payment price minus what the selected treatments used.
    fun getRefundAmount(): Int = _refundPrice ?: run {
        // For example, a payment price of 100000 with selected treatments using 30000 and null
        // gives 100000 - 30000 = 70000.
        val usedPrice = selectedOptions.sumOf { it.usedPrice ?: 0 }
        (paymentPrice ?: 0) - usedPrice
    }

    /**
     * Takes the treatments of payment options whose isChecked is set, flattened into one list.
     * Null options or null treatments give an empty list.
     */
    val selectedOptions: List<PaymentTreatment>
        get() {
            return paymentOptions?.let { paymentOptions ->
                paymentOptions.filter { it.isChecked }.flatMap {
                    it.treatments ?: emptyList()
                }
            } ?: emptyList()
        }

    /**
     * Besides the base comparison, a different refund reason makes two refunds unequal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && refundReason == (other as? Refund)?.refundReason
    }

    /**
     * Copies state back from a Refund according to its type. Any other type, or a model that is
     * not a Refund, is ignored.
     */
    override fun onUnbind(model: Model?) {
        if (model is Refund) when (model.type) {
            "refund.detail.options" -> {
                beforePrice = model.beforePrice
                discountPrice = model.discountPrice
                paymentPrice = model.paymentPrice
                wrapPaymentOptions = model.wrapPaymentOptions
            }
            "refund.detail.select_reason" -> {
                isWriteComment = model.isWriteComment
                refundReason = model.refundReason
            }
        }
    }
}
