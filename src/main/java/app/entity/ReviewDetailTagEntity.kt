/*
 * Maps a detail-tag group onto ReviewDetailTag; the integer type and the tags list are passed
 * through without conversion.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.ReviewDetailTag

data class ReviewDetailTagEntity(
    val type: Int,
    val tags: List<String>,
    val comment: String?
) : CommentRecord, Displayable {

    override fun toModel(): ReviewDetailTag = ReviewDetailTag(
        type = type,
        tags = tags,
        comment = comment
    )
}
