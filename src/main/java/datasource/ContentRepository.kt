package datasource

import app.result.Result2
import params.CommentUpdateParams
import app.comment.params.CommentEditParams

/**
 * The comments of one kind of content (review, talk, event ask memo), keyed by the content's id.
 */
interface ContentRepository {
    suspend fun getComments(contentId: String, params: CommentUpdateParams): Result2<*>

    suspend fun postComment(contentId: String, params: CommentEditParams): Result2<*>

    suspend fun getBestComments(contentId: String): Result2<*>
}
