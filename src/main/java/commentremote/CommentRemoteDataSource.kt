package commentremote

import app.comment2.CommentEntity
import app.result.Result2

/** The server calls on a single comment: liking and unliking it answer the updated comment. */
interface CommentRemoteDataSource {
    suspend fun likeComment(commentId: String): Result2<CommentEntity?>

    suspend fun unlikeComment(commentId: String): Result2<CommentEntity?>
}
