/*
 * Carries a payment outcome filled in by Gson, exposing the amounts, identifiers and result code
 * through plain getters.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model

class PaymentResult : Model() {
    @SerializedName("ask_id")
    private var askId: String? = null

    private var discountVoucherDiscountAmount: Int? = null

    private var discountPrice: Int? = null

    private var sideEffectInsuranceAgree: Int? = null

    @SerializedName("point_discount_amount")
    private var _pointDiscountAmount: Int? = null

    private var discountedPrice: Int? = null

    private var price: Int? = null

    /**
     * JvmName renames the generated getter so that it does not clash on the JVM with the explicit
     * getPurchasedAt below. The same holds for the other renamed getters.
     */
    @get:JvmName("purchasedAtValue") var purchasedAt: String? = null

    @get:JvmName("merchantUidValue") var merchantUid: String? = null

    private var paymentResult: Int? = null

    @get:JvmName("paymentResultMessageValue") var paymentResultMessage: String? = null

    @get:JvmName("paymentSchemeValue") var paymentScheme: String? = null

    fun getAskId(): String? {
        return askId
    }

    fun getDiscountVoucherDiscountAmount(): Int? {
        return discountVoucherDiscountAmount
    }

    fun getMerchantUid(): String? {
        return merchantUid
    }

    fun getPaymentResultCode(): Int? {
        return paymentResult
    }

    fun getPaymentResultMessage(): String? {
        return paymentResultMessage
    }

    fun getPaymentScheme(): String? {
        return paymentScheme
    }

    /**
     * Wraps the point discount as the applied point amount, using 0 when it is absent.
     */
    fun getPointInfo(): PointInfo {
        return PointInfo(_pointDiscountAmount ?: 0)
    }

    fun getPurchasedAt(): String? {
        return purchasedAt
    }

    /**
     * Only a code of exactly 0 counts as success; null or any other code means failure.
     */
    fun isPaymentSuccessful(): Boolean {
        return paymentResult != null && paymentResult == 0
    }
}
