/*
 * A content item carrying point amounts and an info text read from JSON.
 */
package wallet

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Only applyDiscountPoint is mutable and non-null, and it starts at 0 when the JSON leaves it out.
 */
data class PointInfoResponse(
    @SerializedName("applicable_amount") val applicableAmount: Int? = null,
    @SerializedName("usable_amount") val usableAmount: Int? = null,
    @SerializedName("info_text") val infoText: String? = null,
    @SerializedName("apply_discount_point") var applyDiscountPoint : Int = 0
) : ContentItem()
