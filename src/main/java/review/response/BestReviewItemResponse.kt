/*
 * Turns one best-review item from JSON into a BestReviewItemEntity, replacing missing values with
 * defaults as it goes. Nested image grid entries each become one ReviewImageEntity.
 */
package review.response

import app.entity.BestReviewItemEntity
import app.entity.ReviewImageEntity
import app.mapper.DtoMapper
import com.pritalix.remote.model.image.ImageGridResponse
import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its SerializedName. image_blur and is_image_blur are
 * separate keys, and both are carried into the entity.
 */
data class BestReviewItemResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("small_image")
    val smallImage: String? = null,
    @SerializedName("surgery_time")
    val surgeryTime: String? = null,
    @SerializedName("image_blur")
    val imageBlur: Boolean? = null,
    @SerializedName("is_image_blur")
    val isImageBlur: Boolean? = null,
    @SerializedName("images")
    val images: ImageGridResponse? = null,
    @SerializedName("certificated_review_badge")
    val certificatedReviewBadge: Boolean = false,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("discount_price")
    val discountPrice: Int? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
) : DtoMapper<BestReviewItemEntity> {
    /**
     * A missing id becomes an empty string. Each blur flag becomes true only when the JSON value
     * is exactly true, so null and false both give false. Scheme, names, text, images, times,
     * rating, price and badge pass through unchanged.
     */
    override fun toModel(): BestReviewItemEntity {
        return BestReviewItemEntity(
            id = id.orEmpty(),
            scheme = scheme,
            userName = userName,
            name = name,
            text = text,
            image = image,
            smallImage = smallImage,
            surgeryTime = surgeryTime,
            imageBlur = imageBlur == true,
            isImageBlur = isImageBlur == true,
            // Null entries in the image grid are skipped.
            images = images?.gridItems?.mapNotNull { item ->
                item?.let {
                    // Grid entries keep their order. surgeryType is reduced to its value and a
                    // null isMain becomes false. A null images object or null gridItems list gives
                    // an empty list, never null.
                    ReviewImageEntity(
                        image = it.image,
                        smallImage = it.smallImage,
                        surgeryType = it.surgeryType?.value,
                        order = it.order,
                        isMain = it.isMain ?: false
                    )
                }
            }.orEmpty(),
            certificatedReviewBadge = certificatedReviewBadge,
            rating = rating,
            price = price,
            // A discount price of zero is treated as no discount.
            discountPrice = discountPrice.takeIf { it != 0 },
            createdAt = createdAt,
        )
    }
}
