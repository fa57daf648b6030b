/*
 * Maps a hospital summary onto the HospitalSummary model by copying each field.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.HospitalSummary

data class HospitalSummaryEntity(
    val id: String,
    val name: String,
    val region: String?,
    val image: String?,
    val scheme: String?,
    val isLive: Boolean,
    val ratingScore: Float?,
    val reviewCount: Int
) : CommentRecord, Displayable {

    /**
     * id and name are non-null and copied as is; region, image, scheme and ratingScore keep any
     * null values.
     */
    override fun toModel(): HospitalSummary = HospitalSummary(
        id = id,
        name = name,
        region = region,
        image = image,
        scheme = scheme,
        isLive = isLive,
        ratingScore = ratingScore,
        reviewCount = reviewCount
    )
}
