/*
 * Maps a doctor summary, including its hospital name and scheme, onto the DoctorSummary model by
 * copying each field directly.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.DoctorSummary

data class DoctorSummaryEntity(
    val id: String,
    val name: String?,
    val position: String?,
    val profilePhoto: String?,
    val scheme: String?,
    val hospitalName: String?,
    val hospitalScheme: String?,
    val ratingScore: Float?,
    val reviewCount: Int
) : CommentRecord, Displayable {

    /**
     * No defaults are filled in: a null ratingScore stays null, while reviewCount is non-null and
     * passes through as given.
     */
    override fun toModel(): DoctorSummary = DoctorSummary(
        id = id,
        name = name,
        position = position,
        profilePhoto = profilePhoto,
        scheme = scheme,
        hospitalName = hospitalName,
        hospitalScheme = hospitalScheme,
        ratingScore = ratingScore,
        reviewCount = reviewCount
    )
}
