package commentremote

import app.result.Result2

/**
 * The server calls on a single comment: liking and unliking it answer the updated comment
 * (a CommentEntity) in the Success.
 */
interface CommentRemoteDataSource {
    suspend fun likeComment(commentId: String): Result2

    suspend fun unlikeComment(commentId: String): Result2
}
