/*
 * Posts and lists comments for an event ask-memo content through the review API, wrapping each
 * outcome in Result2. Posting builds multipart body parts from the request, and photo parts from
 * its image URI using the Context. Listing sends a sort field and pairs the mapped comments with
 * next and previous pagination links.
 */
package com.pritalix.remote.impl.eventaskmemo

import android.content.Context
import app.remote.api.ReviewApiService
import com.pritalix.remote.model.comment.CommentResponse
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import eventaskmemoremote.EventAskMemoRemoteDataSource
import app.comment.mapper.toComment
import app.comment2.CommentEntity
import net.rentarex.buildPhotoParts
import net.rentarex.sortField
import net.rentarex.commentBodyParts
import app.result.PagedData2
import app.result.Result2

class EventAskMemoRemoteDataSourceImpl(
    private val context: Context,
    private val apiService: ReviewApiService
) : EventAskMemoRemoteDataSource {
    override suspend fun postComment(
        contentId: String,
        params: PostCommentRequest
    ): Result2<CommentEntity> {
        return try {
            val body = params.commentBodyParts()
            val photoParts = context.buildPhotoParts(params.imageUri)

            val response = apiService.createEventAskMemoComment(
                contentId,
                body,
                photoParts
            )

            // Throwing on an absent payload sends control to the catch block, so the caller gets a
            // failed result rather than a success with nothing in it.
            val result = response.data?.toComment()
                ?: throw IllegalStateException("댓글 응답이 비어있습니다.")

            Result2.success(result)
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }

    override suspend fun getComments(
        contentId: String,
        params: CommentListQuery
    ): Result2<PagedData2<CommentEntity>> {
        try {
            val sortField = params.sortField()
            val response = apiService.getEventAskMemoComments(contentId, sortField)

            // A null data list gives an empty page, and entries that are not CommentResponse are
            // dropped before mapping.
            val comments = response.data.orEmpty()
                .filterIsInstance<CommentResponse>()
                .map { it.toComment() }

            // If meta, pagination or links is missing, both page cursors stay null.
            val links = response.meta?.pagination?.links

            return Result2.success(
                PagedData2(
                    comments,
                    links?.next,
                    links?.prev
                )
            )
        } catch (e: Exception) {
            return Result2.failure(e)
        }
    }
}
