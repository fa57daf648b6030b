/*
 * Posts and reads talk comments through the review API, turning every thrown Exception into
 * Result2.failure. Posting sends the request's body parts together with photo parts built from the
 * image URI. The Context is used only for those photo parts. Both list reads map each response
 * item to a CommentEntity and wrap the list in PagedData2 with the server's next and previous
 * links.
 */
package com.pritalix.remote.impl.talk

import android.content.Context
import app.remote.api.ReviewApiService
import com.pritalix.remote.model.comment.CommentResponse
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.comment.mapper.toComment
import net.rentarex.buildPhotoParts
import net.rentarex.commentBodyParts
import net.rentarex.sortField
import app.result.PagedData2
import app.result.Result2
import talkremote.TalkRemoteDataSource

class TalkRemoteDataSourceImpl(
    private val context: Context,
    private val apiService: ReviewApiService,
) : TalkRemoteDataSource {
    override suspend fun postComment(
        contentId: String,
        params: PostCommentRequest,
    ): Result2<app.comment2.CommentEntity> {
        return try {
            val bodyParts = params.commentBodyParts()
            // The Context is needed here because the photo parts are built from the image URI
            // through it.
            val photoParts = context.buildPhotoParts(params.imageUri)

            val response = apiService.createTalkComment(
                contentId = contentId,
                body = bodyParts,
                images = photoParts
            )

            // A null data field makes checkNotNull throw IllegalStateException with the given
            // message, and the catch returns it as a failure.
            Result2.success(checkNotNull(response.data) { "\ub313\uae00 \uc751\ub2f5\uc774 \ube44\uc5b4\uc788\uc2b5\ub2c8\ub2e4." }.toComment())
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }

    override suspend fun getComments(
        contentId: String,
        params: CommentListQuery,
    ): Result2<PagedData2<app.comment2.CommentEntity>> {
        return try {
            // The query parameters sent with the request come from the query object's sortField
            // extension.
            val queryParams = params.sortField()

            val response = apiService.getTalkComments(
                contentId = contentId,
                params = queryParams
            )

            // Null data yields an empty list, and items that are not CommentResponse are dropped
            // rather than failing, so a page of 3 items with one other type yields 2 comments.
            val items = response.data.orEmpty()
                .filterIsInstance<CommentResponse>()
                .map { it.toComment() }

            // A missing meta, pagination or links object makes the matching URL null instead of
            // throwing.
            Result2.success(
                PagedData2(
                    items = items,
                    nextUrl = response.meta?.pagination?.links?.next,
                    prevUrl = response.meta?.pagination?.links?.prev
                )
            )
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }

    /**
     * This works like getComments, but it sends no query parameters and passes the server's paging
     * links through unchanged.
     */
    override suspend fun getBestComments(contentId: String): Result2<PagedData2<app.comment2.CommentEntity>> {
        return try {
            val response = apiService.getTalkBestComments(
                contentId = contentId
            )

            val items = response.data.orEmpty()
                .filterIsInstance<CommentResponse>()
                .map { it.toComment() }

            Result2.success(
                PagedData2(
                    items = items,
                    nextUrl = response.meta?.pagination?.links?.next,
                    prevUrl = response.meta?.pagination?.links?.prev
                )
            )
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
