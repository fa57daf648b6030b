package app.entity

import app.common.model.Displayable
import com.pritalix.domain.model.review.ReviewImage

data class ImageSummaryEntity(
    val id: String?,
    val imageUrl: String?,
    val scheme: String?,
    val surgeryType: Int?
) : Displayable {

    /**
     * imageUrl fills only thumbnail; url and text are always null.
     */
    override fun toModel(): ReviewImage = ReviewImage(
        imageId = id,
        thumbnail = imageUrl,
        url = null,
        scheme = scheme,
        surgeryType = when (surgeryType) {
            // Only 0 and 1 map; null or other codes give null.
            0 -> ReviewImage.SurgeryType.BEFORE
            1 -> ReviewImage.SurgeryType.AFTER
            else -> null
        },
        text = null,
        isRepresentative = false
    )
}
