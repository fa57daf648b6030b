/*
 * Declares two server calls for an event ask memo's comments. Each is keyed by the memo's id and
 * returns a Result2.
 */
package eventaskmemoremote

import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.result.PagedData2
import app.result.Result2
import app.comment2.CommentEntity

/**
 * Comments of an event ask memo on the server.
 */
interface EventAskMemoRemoteDataSource {
    /**
     * On success the result holds a non-null CommentEntity.
     */
    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2<CommentEntity>

    /**
     * Returns one page of entities; the query selects which page.
     */
    suspend fun getComments(contentId: String, params: CommentListQuery): Result2<PagedData2<CommentEntity>>
}
