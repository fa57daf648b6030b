/*
 * Gson data model for one option in a purchase or refund flow. It holds its name, before, discount
 * and payment prices, voucher and point deductions, bought and refunded counts, refund status,
 * option type and checkbox state. The ModelType strings tag the option tab, second purchase step
 * and refund cells that show it. The hand-written equals, hashCode and toString all cover the same
 * mapped fields, leaving out isCheckable and anything inherited from ContentItem.
 */
package com.pritalix.remote.model.prepaymentevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

class PaymentOptionResponse : ContentItem() {

    enum class ModelType(val type: String) {

        // 옵션 정보 - 이벤트 정보 탭
        PREPAYMENT_EVENT_OPTION("prepayment_event.option"),
        EVENT_OPTION("event.option"),

        // 구매 2단계
        PAYMENT_DETAIL_SELECTED_OPTION("payment.detail.selected_option"),
        PAYMENT_DETAIL_OPTION_PRICE("payment.detail.option.price"),

        // 환불 옵션
        PREPAYMENT_REFUND_OPTION_CELL("prepayment_refund_option.cell"),
        EVENT_REFUND_OPTION_CELL("event_refund_option.cell");

        companion object
    }

    // 결제 - 구매 완료 - 환불 옵션을 위한 칩
    enum class RefundStatus(
        private val code: Int?,
        private val label: String
    ) {
        @SerializedName("0")
        PURCHASE_COMPLETED(0, "결제 완료"),

        @SerializedName("1")
        USED(1, "사용 완료"),

        @SerializedName("2")
        REFUNDED(2, "환불 완료"),

        @SerializedName("3")
        PARTIAL_REFUNDED(3, "환불 완료"),

        @SerializedName("4")
        EXPIRED(4, "기간 만료");
    }

    /**
     * A code beyond "2" deserializes to null, so optionType can be null even when the key is
     * present.
     */
    enum class OptionType {
        @SerializedName("0")
        SPECIAL_DISCOUNT, // 특별 할인

        @SerializedName("1")
        REPRESENTATIVE, // 대표 상품

        @SerializedName("2")
        DEFAULT // 일반 상품
    }

    @SerializedName("name")
    private var name: String? = null

    /**
     * Read from "before_price" or, if that is absent, from "price". If both appear, Gson keeps
     * whichever comes last, so {"before_price":50000,"price":40000} yields 40000. Serialization
     * writes "before_price".
     */
    @SerializedName(value = "before_price", alternate = ["price"])
    private var beforePrice: Int? = null

    @SerializedName("discount_price")
    private var discountPrice: Int? = null

    @SerializedName("discount_rate")
    private var discountRate: Int? = null

    /**
     * Non-null with a 0 default, unlike the nullable price fields beside it, so a missing key
     * cannot be told apart from an actual 0.
     */
    @SerializedName("payment_price")
    private var paymentPrice: Int = 0

    @SerializedName("discounted_price")
    private var discountedPrice: Int? = null

    @SerializedName("discount_voucher_discount_amount")
    private var discountVoucherDiscountAmount: Int? = null

    @SerializedName("point_discount_amount")
    private var pointDiscountAmount: Int? = null

    @SerializedName("total_count")
    private var totalCount: Int? = null // 구매 수량

    @SerializedName("refund_count")
    private var refundCount: Int? = null // 환불 수량

    @SerializedName("refund_status")
    private var refundStatus: RefundStatus? = null // 환불 상태값

    @SerializedName("refunded_at")
    private var refundedAt: String? = null

    @SerializedName("count")
    private var count: Int = 0

    @SerializedName("option_number")
    private var optionNumber: Int = 0

    @SerializedName("is_checked")
    @Expose
    private var isChecked: Boolean = false

    @SerializedName("treatments_total_count")
    private var treatmentsTotalCount: Int? = null

    /**
     * Read from "prepayment_treatments" or "event_treatments", so one field serves both event
     * families. The elements are typed Any, so Gson builds them as maps, lists, strings, doubles
     * or booleans, and equals compares those structurally.
     */
    @SerializedName(alternate = ["event_treatments"], value = "prepayment_treatments")
    private var paymentTreatments: List<Any>? = null

    /**
     * Not part of equals, hashCode or toString, so options differing only here compare equal.
     */
    @SerializedName("is_checkable")
    private var isCheckable: Boolean = false

    @SerializedName("available_purchase")
    private var availablePurchase: Boolean? = null

    @SerializedName("option_type")
    private var optionType: OptionType? = null

    @SerializedName("option_count")
    private var optionCount: Int? = null

    /**
     * Checks each mapped field in turn and stops at the first mismatch. It does not call
     * super.equals, so ContentItem state never affects the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOptionResponse) return false

        if (refundStatus != other.refundStatus) return false
        if (name != other.name) return false
        if (beforePrice != other.beforePrice) return false
        if (discountPrice != other.discountPrice) return false
        if (discountRate != other.discountRate) return false
        if (paymentPrice != other.paymentPrice) return false
        if (discountedPrice != other.discountedPrice) return false
        if (discountVoucherDiscountAmount != other.discountVoucherDiscountAmount) return false
        if (pointDiscountAmount != other.pointDiscountAmount) return false
        if (totalCount != other.totalCount) return false
        if (refundCount != other.refundCount) return false
        if (refundedAt != other.refundedAt) return false
        if (count != other.count) return false
        if (optionNumber != other.optionNumber) return false
        if (isChecked != other.isChecked) return false
        if (treatmentsTotalCount != other.treatmentsTotalCount) return false
        if (paymentTreatments != other.paymentTreatments) return false
        if (availablePurchase != other.availablePurchase) return false
        if (optionType != other.optionType) return false
        if (optionCount != other.optionCount) return false

        return true
    }

    /**
     * Folds the same fields as equals, so equal objects get equal hashes. Each step multiplies by
     * 31 and adds the next hash, and Int overflow wraps silently. Kotlin's hashCode on null gives
     * 0, so with refundStatus null the seed is 0.
     */
    override fun hashCode(): Int {
        var result = refundStatus.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + discountRate.hashCode()
        result = 31 * result + beforePrice.hashCode()
        result = 31 * result + discountPrice.hashCode()
        result = 31 * result + paymentPrice.hashCode()
        result = 31 * result + discountedPrice.hashCode()
        result = 31 * result + discountVoucherDiscountAmount.hashCode()
        result = 31 * result + pointDiscountAmount.hashCode()
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + refundCount.hashCode()
        result = 31 * result + refundedAt.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + optionNumber.hashCode()
        result = 31 * result + treatmentsTotalCount.hashCode()
        result = 31 * result + paymentTreatments.hashCode()
        result = 31 * result + availablePurchase.hashCode()
        result = 31 * result + optionType.hashCode()
        result = 31 * result + optionCount.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    /**
     * Fields appear in hashCode order, not declaration order, and isCheckable is omitted here too.
     */
    override fun toString(): String {
        return "PaymentOptionResponse(refundStatus=$refundStatus, name=$name, discountRate=$discountRate, beforePrice=$beforePrice, discountPrice=$discountPrice, paymentPrice=$paymentPrice, discountedPrice=$discountedPrice, discountVoucherDiscountAmount=$discountVoucherDiscountAmount, pointDiscountAmount=$pointDiscountAmount, totalCount=$totalCount, refundCount=$refundCount, refundedAt=$refundedAt, count=$count, optionNumber=$optionNumber, treatmentsTotalCount=$treatmentsTotalCount, paymentTreatments=$paymentTreatments, availablePurchase=$availablePurchase, optionType=$optionType, optionCount=$optionCount, isChecked=$isChecked)"
    }
}
