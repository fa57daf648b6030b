/*
 * Maps a stored review-submission result to the SubmitReview model, copying its id, scheme and
 * point reward unchanged.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.SubmitReview

data class SubmitReviewEntity(
    val reviewId: String?,
    val scheme: String?,
    val pointReward: Int,
) : CommentRecord, Displayable {

    override fun toModel() = SubmitReview(
        reviewId = reviewId,
        scheme = scheme,
        pointReward = pointReward,
    )

}
