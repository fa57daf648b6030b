package talkremote

import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.result.Result2

/** The server calls on the comments of a talk post; a Success holds the comment or a PagedData2 of them. */
interface TalkRemoteDataSource {
    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2

    suspend fun getComments(contentId: String, params: CommentListQuery): Result2

    suspend fun getBestComments(contentId: String): Result2
}
