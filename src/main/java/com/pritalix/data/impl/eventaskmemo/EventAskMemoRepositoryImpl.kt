/*
 * Serves comments for event ask memos from a remote source. Edit and update params are turned into
 * request forms before each call, successful responses are mapped to models, and any failure is
 * returned as it came. Best comments make no remote call at all.
 */
package com.pritalix.data.impl.eventaskmemo

import app.comment2.toCommentModel
import app.comment2.toPostCommentRequest
import app.comment.params.CommentEditParams
import params.CommentUpdateParams
import datasource.ContentRepository
import eventaskmemoremote.EventAskMemoRemoteDataSource
import app.result.Result2 as ApiResult
import app.result.PagedData2 as PagedData

class EventAskMemoRepositoryImpl(
    private val remoteDataSource: EventAskMemoRemoteDataSource
) : ContentRepository {

    /**
     * The server keeps no best comments for event ask memos, so this page is always empty.
     */
    override suspend fun getBestComments(contentId: String): ApiResult<*> =
        ApiResult.success(PagedData(emptyList<Any>(), null, null))

    /**
     * The edit params are converted to the post request form first; on success the single returned
     * comment is mapped to its model.
     */
    override suspend fun postComment(contentId: String, params: CommentEditParams): ApiResult<*> {
        return when (val result = remoteDataSource.postComment(
            contentId = contentId,
            params = params.toPostCommentRequest()
        )) {
            is ApiResult.Success -> ApiResult.success(result.data.toModel())
            is ApiResult.Failure -> result
        }
    }

    override suspend fun getComments(
        contentId: String, params: CommentUpdateParams
    ): ApiResult<*> {
        // Only the items are mapped one by one; nextUrl and prevUrl are copied across unchanged,
        // so an empty item list still yields a page with the server's links.
        return when (val result = remoteDataSource.getComments(
            contentId = contentId,
            params = params.toCommentModel()
        )) {
            is ApiResult.Success -> ApiResult.success(
                PagedData(
                    items = result.data.items.map { data -> data.toModel() },
                    nextUrl = result.data.nextUrl,
                    prevUrl = result.data.prevUrl
                )
            )
            is ApiResult.Failure -> result
        }
    }
}
