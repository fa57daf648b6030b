package com.pritalix.data.impl.eventaskmemo

import comment.toCommentListQuery
import comment.toPostCommentRequest
import app.comment.params.CommentEditParams
import commentparams.CommentUpdateParams
import contentrepository.ContentRepository
import eventaskmemoremote.EventAskMemoRemoteDataSource
import network.ApiResult
import com.pritalix.android.data.common.PagedData

class EventAskMemoRepositoryImpl(
    private val remoteDataSource: EventAskMemoRemoteDataSource
) : ContentRepository {

    override suspend fun postComment(contentId: String, params: CommentEditParams): ApiResult<*> {
        // Only a success is converted to a model; a failure is returned as is, keeping the remote
        // error.
        return when (val result = remoteDataSource.postComment(
            id = contentId,
            request = toPostCommentRequest(params)
        )) {
            is ApiResult.Success -> ApiResult.success(result.data.toModel())
            is ApiResult.Failure -> result
        }
    }

    override suspend fun getComments(
        contentId: String, params: CommentUpdateParams
    ): ApiResult<*> {
        // Items keep server order, and nextUrl and prevUrl are copied unchanged so further pages
        // use the server's links.
        return when (val result = remoteDataSource.getComments(
            id = contentId,
            query = toCommentListQuery(params)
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
