/*
 * Wraps the JSON object whose data list holds the best-review items.
 */
package review.response

import com.google.gson.annotations.SerializedName

data class WBestReviewItems(
    @SerializedName("data")
    val data: List<BestReviewItemResponse>? = null
)
