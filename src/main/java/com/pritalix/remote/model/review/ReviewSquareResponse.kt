/*
 * Describes a compact review card for a carousel, on top of the CommentItem base. Every parameter
 * has a default, so Kotlin generates a no-arg constructor, and Gson applies these defaults for any
 * missing key.
 */
package com.pritalix.remote.model.review

import com.google.gson.annotations.SerializedName
import app.remote.model.CommentItem

data class ReviewSquareResponse(
    @SerializedName("certificated_review_badge")
    val certificatedReviewBadge: Boolean = false,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("image_blur")
    val imageBlur: Boolean = true,
    @SerializedName("is_image_blur")
    val isImageBlur: Boolean = true,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("discount_price")
    val discountPrice: Int = 0,
) : CommentItem() {
    enum class ModelType(val route: String) {
        ITEM_CAROUSEL("review.item.carousel");

        companion object
    }
}
