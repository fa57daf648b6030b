package commentremote

import app.comment2.CommentEntity
import app.result.Result2

/**
 * Likes and unlikes of a single comment on the server. Each call answers the comment as the server
 * returns it, or null when the reply carries none.
 */
interface CommentRemoteDataSource {
    suspend fun likeComment(commentId: String): Result2<CommentEntity?>

    suspend fun unlikeComment(commentId: String): Result2<CommentEntity?>
}
