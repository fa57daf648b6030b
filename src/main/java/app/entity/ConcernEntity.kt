package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.Concern2

data class ConcernEntity(
    val id: String,
    val name: String?,
    val parentId: Int?,
    val scheme: String?
) : CommentRecord, Displayable {
    /**
     * Straight field copy; a null parentId passes through rather than being defaulted.
     */
    override fun toModel(): Concern2 = Concern2(
        id = id,
        name = name,
        parentId = parentId,
        scheme = scheme
    )
}
