/*
 * Serves talk comments from the talk remote source. Best comments and comment pages are mapped
 * item by item into paged models, and posting converts edit params to a request and maps the
 * created comment. Every failure is returned unchanged, so callers branch on the result type.
 */
package com.pritalix.data.impl.talk

import app.comment2.toCommentModel
import app.comment2.toPostCommentRequest
import app.comment.params.CommentEditParams
import params.CommentUpdateParams
import commentremote.CommentRemoteDataSource
import datasource.ContentRepository
import app.result.Result2 as ApiResult
import app.result.PagedData2 as PagedData
import talkremote.TalkRemoteDataSource

class TalkRepositoryImpl(
    private val remoteDataSource: TalkRemoteDataSource,
    private val commentRemoteDataSource: CommentRemoteDataSource
) : ContentRepository {

    /**
     * Unlike the ask memo repository, best comments here are fetched from the server; each item is
     * mapped and nextUrl and prevUrl are copied so the page keeps its links.
     */
    override suspend fun getBestComments(contentId: String): ApiResult<*> {
        return when (val result = remoteDataSource.getBestComments(contentId)) {
            is ApiResult.Success -> ApiResult.success(
                PagedData(
                    items = result.data.items.map { it.toModel() },
                    nextUrl = result.data.nextUrl,
                    prevUrl = result.data.prevUrl
                )
            )
            is ApiResult.Failure -> result
        }
    }

    /**
     * The edit params become the post request; a success carries the created comment's model.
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
        // Update params are converted with toCommentModel before the call; an empty item list
        // still gives a page carrying the server's paging links.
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
