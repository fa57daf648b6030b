package app.comment.mapper

import app.comment2.CommentEntity
import com.pritalix.remote.model.comment.CommentResponse

/**
 * Keeps the mapping name callers use, while toModel does the actual conversion to
 * CommentEntity.
 */
fun CommentResponse.toComment(): CommentEntity {
    return this.toModel()
}
