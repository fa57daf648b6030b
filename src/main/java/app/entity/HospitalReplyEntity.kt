/*
 * Maps a hospital's reply onto the HospitalReply model; text is required, while createdAt may be
 * null.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.HospitalReply

data class HospitalReplyEntity(
    val text: String,
    val createdAt: String?
) : CommentRecord, Displayable {

    override fun toModel(): HospitalReply = HospitalReply(
        text = text,
        createdAt = createdAt
    )
}
