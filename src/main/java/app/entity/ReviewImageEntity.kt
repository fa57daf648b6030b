/*
 * Turns one review image into the domain ReviewImage, mapping its numeric surgery code to an enum.
 */
package app.entity

import app.common.model.Displayable
import com.pritalix.domain.model.review.ReviewImage
import app.common.record.CommentRecord

data class ReviewImageEntity(
    val image: String?,
    val smallImage: String?,
    val surgeryType: Int?,
    val order: Int?,
    val isMain: Boolean
) : CommentRecord, Displayable {
    /**
     * Any code other than 0 or 1, null included, gives a null type instead of failing.
     */
    override fun toModel(): ReviewImage {
        // 0 marks a before-surgery image, 1 an after-surgery image
        val type = when (surgeryType) {
            0 -> ReviewImage.SurgeryType.BEFORE
            1 -> ReviewImage.SurgeryType.AFTER
            else -> null
        }
        // Arguments are positional, and the two nulls fill slots this entity has no data for.
        return ReviewImage(
            null,
            image,
            smallImage,
            null,
            type,
            order,
            isMain
        )
    }
}
