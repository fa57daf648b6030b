/*
 * Holds a promotion result decoded by Gson, where impressionKey and pointAmount map from
 * snake_case JSON keys and every field is nullable so that any key may be absent. equals and
 * hashCode are value-based over all four fields: two nulls count as equal, and a null hashes as 0.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.google.gson.annotations.SerializedName

class PromotionCode(
    val title: String?,
    val message: String?,
    @SerializedName("impression_key")
    val impressionKey: String?,
    @SerializedName("point_amount")
    val pointAmount: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionCode) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (impressionKey != other.impressionKey) return false
        if (pointAmount != other.pointAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (impressionKey?.hashCode() ?: 0)
        result = 31 * result + (pointAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromotionCode(title=$title, message=$message, impressionKey=$impressionKey, pointAmount=$pointAmount)"
    }
}
