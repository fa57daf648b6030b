/*
 * Holds one best-review entry as plain data and turns it into the review model field by field,
 * converting each nested image through its own toModel.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.BestReviewItem

data class BestReviewItemEntity(
    val id: String,
    val scheme: String?,
    val userName: String?,
    val name: String?,
    val text: String?,
    val image: String?,
    val smallImage: String?,
    val surgeryTime: String?,
    val imageBlur: Boolean,
    val isImageBlur: Boolean,
    val images: List<ReviewImageEntity>,
    val certificatedReviewBadge: Boolean,
    val rating: Int,
    val price: Int,
    val discountPrice: Int?,
    val createdAt: String?
) : CommentRecord, Displayable {

    /**
     * Copies every scalar field unchanged, including both blur flags and the nullable discount
     * price; only images is transformed, mapped in order, so an empty list yields an empty list.
     */
    override fun toModel(): BestReviewItem = BestReviewItem(
        id = id,
        scheme = scheme,
        userName = userName,
        name = name,
        text = text,
        image = image,
        smallImage = smallImage,
        surgeryTime = surgeryTime,
        imageBlur = imageBlur,
        isImageBlur = isImageBlur,
        images = images.map { it.toModel() },
        certificatedReviewBadge = certificatedReviewBadge,
        rating = rating,
        price = price,
        discountPrice = discountPrice,
        createdAt = createdAt
    )
}
