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
     * The summary carries one image url, which becomes the review image's url; it is never the
     * main image.
     */
    override fun toModel(): ReviewImage = ReviewImage(
        id = id,
        imageUrl = imageUrl,
        scheme = scheme,
        surgeryType = when (surgeryType) {
            // Only 0 and 1 map; null or other codes give null.
            0 -> ReviewImage.SurgeryType.BEFORE
            1 -> ReviewImage.SurgeryType.AFTER
            else -> null
        },
        isMain = false
    )
}
