/*
 * Gson data model for one coupon book: its name, hospital, remaining coupon count, status with
 * display text, dates, thumbnail, and the links and texts for the hospital, insurance and review
 * actions. The ModelType strings tag the list cells and screens that show it, while the fields are
 * filled by reflection from the JSON keys in each @SerializedName, with no logic of their own.
 */
package com.pritalix.remote.model.prepaymentevent

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

class CouponBookResponse : ContentItem() {

    /**
     * Each constant carries its wire string, with one cell string and one screen string for each
     * of the two families, four in all.
     */
    enum class ModelType(val type: String) {
        // 이벤트 쿠폰북 엘리먼트
        PREPAYMENT_COUPON_BOOK_CELL("prepayment_coupon_book.cell"),
        EVENT_COUPON_BOOK_CELL("event_coupon_book.cell"),

        // 화면 별
        PREPAYMENT_COUPON_BOOK("prepayment_event.coupon.book"),
        EVENT_COUPON_BOOK("event.coupon.book");

        companion object
    }

    enum class CouponBookStatus {
        @SerializedName("0")
        NOT_USED, // 미사용

        @SerializedName("1")
        IN_USE, // 진행중

        @SerializedName("2")
        COMPLETED, // 시술 완료 (쿠폰북 사용완료)

        @SerializedName("3")
        REFUNDED; // 환불
    }

    @SerializedName("name")
    private val name: String = ""

    @SerializedName("hospital_name")
    private val hospitalName: String = ""

    /**
     * Stays 0 when the key is missing, so 0 can mean either none left or not sent.
     */
    @SerializedName("remained_coupon_count")
    private val remainedCouponCount: Int = 0


    /**
     * Nullable, so a missing key or an unknown code reads as null instead of falling back to
     * NOT_USED. Readers must handle null.
     */
    @SerializedName("status")
    private val status: CouponBookStatus? = null

    @SerializedName("status_str")
    private val statusStr: String = ""

    @SerializedName("expired_at")
    private val expiredAt: String = ""

    @SerializedName("used_at")
    private val usedAt: String = ""

    @SerializedName("timg")
    private val thumbnailImage: String = ""

    @SerializedName("side_effect_insurance_agree")
    private val sideEffectInsuranceAgree: Boolean = false

    @SerializedName("side_effect_insurance_scheme")
    private val sideEffectInsuranceScheme: String = ""

    @SerializedName("hospital_scheme")
    private val hospitalScheme: String = ""

    @SerializedName("hospital_phone")
    private val hospitalPhone: String = ""

    /**
     * Reuses PaymentOptionResponse.OptionType, so the codes "0", "1" and "2" map to the same
     * constants in both models.
     */
    @SerializedName("option_type")
    private var optionType: PaymentOptionResponse.OptionType? = null

    @SerializedName("has_review")
    private var hasReview: Boolean = false

    @SerializedName("review_button_text")
    private var reviewButtonText: String? = null

    @SerializedName("badge_text")
    private var badgeText: String? = null

    @SerializedName("review_scheme")
    private var reviewScheme: String? = null
}
