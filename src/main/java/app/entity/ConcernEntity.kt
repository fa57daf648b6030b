/*
 * Maps concern data onto the Concern model, copying all four fields unchanged; name, parentId and
 * scheme may stay null.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.Concern

data class ConcernEntity(
    val id: String,
    val name: String?,
    val parentId: Int?,
    val scheme: String?
) : CommentRecord, Displayable {
    override fun toModel(): Concern = Concern(
        id = id,
        name = name,
        parentId = parentId,
        scheme = scheme
    )
}
