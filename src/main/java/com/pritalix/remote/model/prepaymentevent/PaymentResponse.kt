/*
 * Gson data model shared by the payment list cells, purchase result, purchase detail and refund
 * detail screens. It carries counts, links, prices, card and insurance data, terms, wallet info
 * and nested objects. Several nested parts arrive as {"key": {"data": ...}} and are read through
 * small wrapper classes, each holding one value with equals, hashCode and toString over it. Keys
 * absent from a payload leave their fields null, and the class is open so other models can extend
 * it.
 */
package com.pritalix.remote.model.prepaymentevent

import com.pritalix.remote.model.event.EventResponse
import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import wallet.PaymentUserResponse
import wallet.PointInfoResponse
import wallet.WDiscountVoucherInfoResponse

open class PaymentResponse : ContentItem() {

    /**
     * Wire strings for four groups: list cells for the two event families, purchase result, the
     * purchase detail step and refund detail. The strings of a group share a dotted prefix such as
     * payment.detail.
     */
    enum class ModelType(val type: String) {
        // 결제 탭 & 이벤트 탭 (구매 리스트)
        PREPAYMENT_EVENT_PAYMENT_CELL("prepayment_event_payment.cell"),
        EVENT_PAYMENT_CELL("event_payment.cell"),

        // 구매완료
        PAYMENT_RESULT_INFO("payment.result.info"),
        PAYMENT_RESULT_AMOUNT("payment.result.amount"),

        // 구매 2단계 (상세)
        PAYMENT_DETAIL_HOSPITAL_REQUEST("payment.detail.hospital_request"),
        PAYMENT_DETAIL_PAYER("payment.detail.payer"),
        PAYMENT_DETAIL_PG("payment.detail.pg"),
        PAYMENT_DETAIL_INSURANCE_SIDE_EFFECT("payment.detail.insurance_side_effect"),
        PAYMENT_DETAIL_AMOUNT("payment.detail.amount"),
        PAYMENT_DETAIL_TERM("payment.detail.term"),
        PAYMENT_DETAIL_BUTTONS("payment.detail.buttons"),

        // 환불 옵젼
        REFUND_DETAIL_OPTIONS("refund.detail.options"),
        REFUND_DETAIL_AMOUNT("refund.detail.amount"),
        REFUND_DETAIL_INFO("refund.detail.info"),
        REFUND_DETAIL_SELECT_REASON("refund.detail.select_reason"),
        REFUND_DETAIL_EXPECTED_INFO("refund.detail.expected_info");

        companion object
    }

    /**
     * All counts are Int?, so a missing key stays null, and code adding them must treat null apart
     * from 0.
     */
    @SerializedName("total_count")
    private var totalCount: Int? = null

    @SerializedName("refund_count")
    private var refundCount: Int? = null

    /**
     * Only value is given, so this reads just "interest_free_card_count", with no alternate key.
     */
    @SerializedName(value = "interest_free_card_count")
    private var interestFreeCardCount: Int? = null

    @SerializedName("available_count")
    private var availableCount: Int? = null

    @SerializedName("used_count")
    private var usedCount: Int? = null

    @SerializedName("expire_count")
    private var expireCount: Int? = null

    @SerializedName("refund_scheme")
    private var refundScheme: String? = null

    @SerializedName("repurchase_scheme")
    private var repurchaseScheme: String? = null

    @SerializedName("notice_message")
    private var noticeMessage: String? = null

    /**
     * Expects {"payment_pg": {"data": [ ... ]}}. An object without "data" gives a wrapper whose
     * list is null, while a missing key leaves paymentPg itself null.
     */
    @SerializedName("payment_pg")
    private var paymentPg: PaymentPgWrapper? = null

    @SerializedName("hospital_requests")
    private var hospitalRequests: HospitalRequestsWrapper? = null

    @SerializedName("payment_options")
    private var paymentOptions: PaymentOptionsWrapper? = null

    @SerializedName("payment_user")
    private var paymentUser: PaymentUserWrapper? = null

    /**
     * Not wrapped, so it is read straight from the object under "discount_voucher_info".
     */
    @SerializedName("discount_voucher_info")
    private var discountVoucherInfo: WDiscountVoucherInfoResponse? = null // for 할인권정보

    /**
     * prepaymentEvent and event use separate keys and wrappers, and each is filled only if its own
     * key is present.
     */
    @SerializedName("prepayment_event")
    private var prepaymentEvent: PrepaymentEventWrapper? = null

    @SerializedName("event")
    private var event: EventWrapper? = null

    @SerializedName("review_button_text")
    private var reviewButtonText: String? = null

    @SerializedName("payment_method")
    private var paymentMethod: String? = null

    @SerializedName("card_name")
    private var cardName: String? = null

    @SerializedName("card_number")
    private var cardNumber: String? = null

    @SerializedName("card_payment_type")
    private var cardPaymentType: String? = null

    @SerializedName("expire_term")
    private var expireTerm: Boolean? = null

    @SerializedName("interest_free_url")
    private var interestFreeUrl: String? = null

    @SerializedName("side_effect_insurance_agree_url")
    private val sideEffectInsuranceAgreeUrl: String? = null

    @SerializedName("refund_url")
    private val refundUrl: String? = null

    @SerializedName("privacy_3rd_url")
    private val privacy3rdUrl: String? = null

    /**
     * These prices are Int?, unlike PaymentOptionResponse.paymentPrice, so a missing payment_price
     * here is null rather than 0.
     */
    @SerializedName("before_price")
    private var beforePrice: Int? = null

    @SerializedName("discount_price")
    private var discountPrice: Int? = null

    @SerializedName("payment_price")
    private var paymentPrice: Int? = null

    /**
     * Holds a number, so the payload must send this key as an integer. CouponBookResponse reads
     * the same key as a Boolean.
     */
    @SerializedName("side_effect_insurance_agree")
    private var sideEffectInsuranceAgree: Int? = null

    /**
     * A JSON array of strings. It stays null, not empty, when the key is absent.
     */
    @SerializedName("terms")
    private val terms: List<String>? = null

    @SerializedName("discount_voucher_discount_amount")
    private var discountVoucherDiscountAmount: Int? = null

    @SerializedName("point_info")
    private var pointInfo: PointInfoResponse? = null

    @SerializedName("point_discount_amount")
    private var pointDiscountAmount: Int? = null // 포인트 할인 금액

    @SerializedName("purchased_at")
    private val purchasedAt: String? = null

    @SerializedName("merchant_uid")
    private val merchantUid: String? = null

    /**
     * Unwraps {"payment_options": {"data": [ ... ]}}.
     */
    class PaymentOptionsWrapper {

        @SerializedName("data")
        private var paymentOptions: List<PaymentOptionResponse>? = null

        /**
         * List equality uses PaymentOptionResponse.equals per element, so options differing only
         * in isCheckable still match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentOptionsWrapper) return false

            if (paymentOptions != other.paymentOptions) return false

            return true
        }

        override fun hashCode(): Int {
            return paymentOptions.hashCode()
        }

        /**
         * The printed label differs from the class name, as in the other wrappers, so log searches
         * must use this text.
         */
        override fun toString(): String {
            return "WPaymentOptionsResponse(paymentOptions=$paymentOptions)"
        }
    }

    /**
     * Wraps a single object, not a list: {"payment_user": {"data": { ... }}}. Equality delegates
     * to PaymentUserResponse.equals.
     */
    class PaymentUserWrapper {

        @SerializedName("data")
        private var paymentUser: PaymentUserResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentUserWrapper) return false

            if (paymentUser != other.paymentUser) return false

            return true
        }

        override fun hashCode(): Int {
            // A null paymentUser hashes to 0 through Kotlin's nullable hashCode.
            return paymentUser.hashCode()
        }

        override fun toString(): String {
            return "WPaymentUserResponse(paymentUser=$paymentUser)"
        }
    }

    /**
     * Unwraps {"prepayment_event": {"data": { ... }}}. Equality and hash follow
     * PrepaymentEventResponse.
     */
    class PrepaymentEventWrapper {

        @SerializedName("data")
        private var prepaymentEvent: PrepaymentEventResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepaymentEventWrapper) return false

            if (prepaymentEvent != other.prepaymentEvent) return false

            return true
        }

        override fun hashCode(): Int {
            return prepaymentEvent.hashCode()
        }

        override fun toString(): String {
            return "WPrepaymentEventResponse(prepaymentEvent=$prepaymentEvent)"
        }
    }

    /**
     * Unwraps {"event": {"data": { ... }}}, typed as EventResponse from the event package.
     */
    class EventWrapper {

        @SerializedName("data")
        private var event: EventResponse? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventWrapper) return false

            if (event != other.event) return false

            return true
        }

        override fun hashCode(): Int {
            return event.hashCode()
        }

        override fun toString(): String {
            return "WEventResponse(event=$event)"
        }
    }

    /**
     * "data" is a List<Any>, so Gson fills it with maps and primitives instead of typed models,
     * and equality is structural over them.
     */
    class PaymentPgWrapper {

        @SerializedName("data")
        private var paymentPg: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentPgWrapper) return false

            if (paymentPg != other.paymentPg) return false

            return true
        }

        override fun hashCode(): Int {
            return paymentPg.hashCode()
        }

        override fun toString(): String {
            return "WPaymentPGResponse(paymentPG=$paymentPg)"
        }
    }

    /**
     * Same shape as PaymentPgWrapper, read from {"hospital_requests": {"data": [ ... ]}}.
     */
    class HospitalRequestsWrapper {

        @SerializedName("data")
        private var hospitalRequests: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HospitalRequestsWrapper) return false

            if (hospitalRequests != other.hospitalRequests) return false

            return true
        }

        override fun hashCode(): Int {
            return hospitalRequests.hashCode()
        }

        override fun toString(): String {
            return "WHospitalRequestResponse(hospitalRequests=$hospitalRequests)"
        }
    }
}
