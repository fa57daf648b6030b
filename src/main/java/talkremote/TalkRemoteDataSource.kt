/*
 * Server calls for a talk's comments: posting one, paging through them with a query, and fetching
 * the best ones. Each result is wrapped in Result2.
 */
package talkremote

import app.comment2.CommentEntity
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.result.PagedData2
import app.result.Result2

/**
 * Comments of a talk on the server.
 */
interface TalkRemoteDataSource {
    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2<CommentEntity>

    suspend fun getComments(contentId: String, params: CommentListQuery): Result2<PagedData2<CommentEntity>>

    /**
     * Takes only the content id and no CommentListQuery, unlike getComments.
     */
    suspend fun getBestComments(contentId: String): Result2<PagedData2<CommentEntity>>
}
