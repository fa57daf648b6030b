/*
 * Describes a best-reviews section whose items sit one level down, in the "data" list inside the
 * "items" object. toModel converts each item through its own mapping.
 */
package review.response

import app.entity.BestReviewsSectionEntity
import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName

data class BestReviewsSectionResponse(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
    @SerializedName("items")
    private val wItems: WBestReviewItems? = null
) : DtoMapper<BestReviewsSectionEntity> {

    /**
     * Unwraps the nested list and gives null when either the items object or its data list is
     * absent.
     */
    val bestReviewItems: List<BestReviewItemResponse>?
        get() = wItems?.data

    /**
     * A missing item list becomes an empty list, and items keep their order.
     */
    override fun toModel(): BestReviewsSectionEntity {
        return BestReviewsSectionEntity(
            type = type,
            title = title,
            scheme = scheme,
            items = bestReviewItems?.map { it.toModel() }.orEmpty()
        )
    }
}
