/*
 * Models one prepayment event as Gson parses it: pricing and discounts, hospital and region,
 * review stats, refund and privacy links, schemes and category lists. Most fields are nullable, so
 * a missing key reads as null. A few non-null flags and amounts keep their declared defaults when
 * the key is absent. Nested data come through wrappers: the hospital through
 * HospitalResponse.HospitalResponseWrapper and payment options through PaymentOptions. ModelType
 * lists the type strings tied to this model.
 */
package com.pritalix.remote.model.prepaymentevent

import app.remote.model.ContentItem
import com.pritalix.remote.model.hospital.HospitalResponse
import com.google.gson.annotations.SerializedName
import wallet.EventExhibitionResponse

internal class PrepaymentEventResponse : ContentItem() {
    @SerializedName("hospital_name")
    private val hospitalName: String? = null

    @SerializedName("location")
    private val location: String? = null

    @SerializedName("target")
    private val target: String? = null

    @SerializedName("side_effect")
    private val sideEffect: String? = null

    @SerializedName("category_name")
    private val categoryName: String? = null

    /**
     * is_hot is read as a number, not a boolean, so the JSON must send an integer here. A true or
     * false value makes Gson throw.
     */
    @SerializedName("is_hot")
    private val isHot: Int? = null

    @SerializedName("region")
    private val region: String? = null

    @SerializedName("banner_image")
    private val bannerImage: String? = null

    @SerializedName("payment_user_count")
    private val paymentUserCount: Int? = null

    @SerializedName("is_prepayment")
    private val isPrepayment: Boolean? = null

    @SerializedName("hospital")
    private val hospital: HospitalResponse.HospitalResponseWrapper? = null

    /**
     * Stored as an Int, so a fraction in the JSON such as 12.5 fails to parse instead of being
     * rounded.
     */
    @SerializedName("discount_rate")
    private val discountRate: Int? = null

    /**
     * Non-null with a default. Gson leaves false in place when the key is missing, and also when
     * it is an explicit null, since it does not write null into a primitive field.
     */
    @SerializedName("is_generated_image")
    val isGeneratedImage: Boolean = false

    @SerializedName("exhibition")
    private val exhibition: EventExhibitionResponse? = null

    //리뷰
    @SerializedName("review_score")
    private val reviewScore: Float? = null

    @SerializedName("review_count")
    private val reviewCount: Int? = null

    @SerializedName("show_original_price")
    val showOriginalPrice: Boolean? = null

    @SerializedName("remained_refund")
    private val remainedRefund: Boolean? = null

    //payment_options
    @SerializedName("payment_options")
    private val paymentOptions: PaymentOptions? = null

    @SerializedName("coupon_book_name")
    private val couponBookName: String? = null

    @SerializedName("rank")
    private val rank: Int? = null


    @SerializedName("review_reward_point")
    private val reviewRewardPoint: Int? = null

    @SerializedName("ask_scheme")
    private val askScheme: String? = null

    @SerializedName("badge_region_name")
    private val badgeRegionName: String? = null

    @SerializedName("repurchase_scheme")
    private val repurchaseScheme: String? = null

    //init value
    @SerializedName("is_insurance_view_collapsed")
    private val isInsuranceViewCollapsed: Boolean = true

    /**
     * Like the insurance flag above, this starts as true and changes only when the JSON carries a
     * non-null value for the key.
     */
    @SerializedName("is_remained_refund_collapsed")
    private val isRemainedRefundCollapsed: Boolean = true

    @SerializedName("is_unused_refund_collapsed")
    private val isUnusedRefundCollapsed: Boolean = true

    //즉시할인여부
    @SerializedName("is_discount_voucher_available")
    private val isDiscountVoucherAvailable: Boolean = false

    //즉시 할인금액
    @SerializedName("discount_voucher_amount")
    private val discountVoucherAmount: Int = 0

// 적립금
    @SerializedName("available_point")
    private val availablePoint: Int = 0

    /**
     * Fifteen constants, each with its own type string starting with prepayment_event., and no two
     * strings are equal.
     */
    enum class ModelType(val type: String) {
        CELL("prepayment_event.cell"),
        CELL_TAG("prepayment_event.cell.tag"),
        CELL_SMALL("prepayment_event.cell.small"),
        CELL_RANKING("prepayment_event.cell.ranking"),
        CELL_SIMPLE("prepayment_event.cell.simple"),
        CELL_TAG_SMALL("prepayment_event.cell.tag_small"),
        CELL_TAG_BOOKMARK_SMALL("prepayment_event.cell.tag_bookmark_small"),
        CELL_TAG_CLOSE_SMALL("prepayment_event.cell.tag_close_small"),
        CELL_VERTICAL_SMALL("prepayment_event.cell.vertical_small"),
        CELL_REVIEW("prepayment_event.cell.review"),
        DETAIL("prepayment_event.detail"),
        DETAIL_HEADER("prepayment_event.detail.header"),
        DETAIL_DISCLAIMER("prepayment_event.detail.disclaimer"),
        DETAIL_BENEFIT("prepayment_event.detail.benefit"),
        CELL_FEED("prepayment_event.cell.feed");

        /**
         * Left empty so that extension members can be declared on ModelType.Companion and called
         * through ModelType.
         */
        companion object
    }

    /**
     * A JSON array of strings. An absent key gives null and an empty array gives an empty list, so
     * readers must handle both.
     */
    @SerializedName("main_category")
    private val mainCategory: List<String>? = null

    @SerializedName("sub_category")
    private val subCategory: List<String>? = null

    @SerializedName("like_id")
    private val likeId: Int? = null

    @SerializedName("is_reservation")
    private val isReservation: Boolean? = null

    @SerializedName("name")
    private val name: String? = null

    /**
     * discount_amount and minimum_purchase_amount are Long, while price and discount_price are
     * Int. Only the first two accept values above 2,147,483,647; a larger price makes Gson throw.
     */
    @SerializedName("discount_amount")
    private val discountAmount: Long? = null

    @SerializedName("is_liked")
    private val isLiked: Boolean? = null

    @SerializedName("minimum_purchase_amount")
    val minimumPurchaseAmount: Long? = null

    @SerializedName("is_live")
    private val isLive: Boolean? = null

    @SerializedName("description")
    private val description: String? = null

    @SerializedName("price")
    private val price: Int? = null

    @SerializedName("discount_price")
    private val discountPrice: Int? = null

    @SerializedName("image")
    private val image: String? = null

    @SerializedName("review_scheme")
    private val reviewScheme: String? = null

    @SerializedName("hospital_scheme")
    private val hospitalScheme: String? = null

    /**
     * start_date and end_date arrive as raw strings, with no parsing or format check here.
     */
    @SerializedName("start_date")
    private val startDate: String? = null

    @SerializedName("end_date")
    private val endDate: String? = null

    @SerializedName("vote_badge")
    private val voteBadge: String? = null

    @SerializedName("privacy_3rd_url")
    private val privacy3rdUrl: String? = null

    @SerializedName("privacy_commission")
    val privacyCommission: String? = null

    @SerializedName("section_sideeffect_url")
    private val sectionSideeffectUrl: String? = null

    @SerializedName("section_repay_url")
    private val sectionRepayUrl: String? = null

    @SerializedName("section_interest_free_url")
    private val sectionInterestFreeUrl: String? = null

    @SerializedName("interest_free_url")
    private val interestFreeUrl: String? = null

    /**
     * Wraps the payment_options object, whose list sits under its data key: {"payment_options":
     * {"data": [...]}}. Equality and hash follow that list, and a null list hashes to 0.
     */
    class PaymentOptions {
        @SerializedName("data")
        val options: List<PaymentOptionResponse>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentOptions) return false
            return options == other.options
        }

        override fun hashCode(): Int = options?.hashCode() ?: 0

        override fun toString(): String = "WPaymentOptionsResponse(paymentOptions=$options)"
    }
}
