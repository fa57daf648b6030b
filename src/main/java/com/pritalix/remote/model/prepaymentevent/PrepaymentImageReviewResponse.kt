/*
 * Extends ImageResponse with the review details for one gallery image: count, reviewer name,
 * score, number and coupon name, read by Gson from snake_case keys. equals and hashCode use only
 * these five fields and call neither ImageResponse version.
 */
package com.pritalix.remote.model.prepaymentevent

import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

internal class PrepaymentImageReviewResponse : ImageResponse() {

    @SerializedName("total_count")
    private val totalCount: Int? = null

    @SerializedName("user_name")
    private val userName: String? = null

    @SerializedName("score")
    private val score: Int? = null

    @SerializedName("number")
    private val number: Int? = null

    @SerializedName("coupon_name")
    private val couponName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrepaymentImageReviewResponse) return false
        if (totalCount != other.totalCount) return false
        if (userName != other.userName) return false
        if (score != other.score) return false
        if (number != other.number) return false
        if (couponName != other.couponName) return false
        return true
    }

    /**
     * Folds the five fields in the same order as equals, using multiplier 31 and 0 for null. For
     * example, totalCount 2 with the rest null goes 2, 62, 1922, 59582, 1847042.
     */
    override fun hashCode(): Int {
        var result = totalCount?.hashCode() ?: 0
        result = result * 31 + (userName?.hashCode() ?: 0)
        result = result * 31 + (score?.hashCode() ?: 0)
        result = result * 31 + (number?.hashCode() ?: 0)
        result = result * 31 + (couponName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PrepaymentImageReviewResponse(totalCount=$totalCount, userName=$userName, score=$score, number=$number" +
            ", couponName=$couponName)"

    enum class ModelType(val type: String) {
        GALLERY("image.gallery");

        companion object
    }
}
