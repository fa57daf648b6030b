package datasource

import app.result.Result2
import app.comment.params.CommentPayload
import review.CommentInput

/**
 * Likes of a comment. Each call answers the comment with its new like count and flag.
 */
interface CommentRepository {
    suspend fun likeComment(model: CommentInput): Result2<CommentPayload>

    suspend fun unlikeComment(model: CommentInput): Result2<CommentPayload>
}
