/*
 * Gson data model for a coupon book review cell. It holds two nullable flags and a list of
 * prepayment reviews nested one level down under a "data" key.
 */
package com.pritalix.remote.model.prepaymentevent

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

class CouponBookReviewResponse : ContentItem() {

    enum class ModelType(val type: String) {
        CELL("coupon_book_review.cell");

        companion object
    }

    /**
     * Boolean? rather than Boolean, so a missing key stays null and can be told apart from an
     * explicit false.
     */
    @SerializedName("is_single_coupon")
    private var isSingleCoupon: Boolean? = null

    @SerializedName("is_mine")
    private var isMine: Boolean? = null

    @SerializedName("coupon_reviews")
    private var couponReviews: PrepaymentReviewsWrapper? = null

    /**
     * Unwraps the shape {"coupon_reviews": {"data": [ ... ]}}. The list stays null when "data" is
     * absent.
     */
    class PrepaymentReviewsWrapper {

        @SerializedName("data")
        private var reviews: List<PrepaymentReviewResponse>? = null

        /**
         * Equality follows the list, which compares element by element with
         * PrepaymentReviewResponse.equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepaymentReviewsWrapper) return false

            if (reviews != other.reviews) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a null list gives 0, so a wrapper without data hashes to 0.
            return reviews.hashCode()
        }

        override fun toString(): String {
            return "WPrepaymentReviewsResponse(prepaymentReviews=$reviews)"
        }
    }
}
