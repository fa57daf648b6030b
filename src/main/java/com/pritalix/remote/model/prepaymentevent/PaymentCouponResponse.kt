/*
 * Gson data model for one payment coupon cell. It carries the coupon name and number, a coded
 * usage status with display text, review button data, a blind flag, and the dates of expiry, use,
 * refund and restored reservation. Either ModelType string selects the cell that shows it, and the
 * class holds no logic beyond mapping fields.
 */
package com.pritalix.remote.model.prepaymentevent

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

class PaymentCouponResponse : ContentItem() {

    enum class ModelType(val type: String) {
        PREPAYMENT_EVENT_COUPON_CELL("prepayment_coupon.cell"),
        EVENT_COUPON_CELL("event_payment_coupon.cell");

        companion object
    }

    /**
     * The wire codes skip "1": "0", "2", "3" and "4" map to the four constants, and "1" or any
     * other code gives a null usageStatus.
     */
    enum class UsageStatus {
        @SerializedName("0")
        AVAILABLE,

        @SerializedName("2")
        USED,

        @SerializedName("3")
        REFUNDED,

        @SerializedName("4")
        EXPIRED
    }

    /**
     * Nullable, so callers must handle an unknown or missing status as null rather than AVAILABLE.
     */
    @SerializedName("status")
    private var usageStatus: UsageStatus? = null

    @SerializedName("review_button_text")
    private var reviewButtonText: String? = null

    /**
     * Nullable Int, so a missing rating is null rather than 0.
     */
    @SerializedName("review_button_rating")
    private var reviewButtonRating: Int? = null

    @SerializedName("is_blind")
    private var isBlind: Boolean = false

    @SerializedName("restore_reservation_at")
    private var restoreReservationAt: String? = null

    @SerializedName("coupon_name")
    private val couponName: String = ""

    @SerializedName("coupon_number")
    private val couponNumber: String = ""

    @SerializedName("status_str")
    private var statusStr: String = ""

    @SerializedName("expired_at")
    private val expiredAt: String = ""

    @SerializedName("used_at")
    private val usedAt: String = ""

    @SerializedName("refunded_at")
    private val refundedAt: String = ""

    @SerializedName("badge_text")
    private var badgeText: String? = null
}
