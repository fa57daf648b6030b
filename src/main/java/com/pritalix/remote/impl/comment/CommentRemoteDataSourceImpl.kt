package com.pritalix.remote.impl.comment

import android.content.Context
import app.remote.api.ReviewApiService
import app.comment2.CommentEntity
import app.comment.mapper.toComment
import commentremote.CommentRemoteDataSource
import com.pritalix.remote.model.comment.CommentResponse
import app.result.Result2

class CommentRemoteDataSourceImpl(private val context: Context, private val apiService: ReviewApiService) : CommentRemoteDataSource {

    /**
     * 댓글에 좋아요 제거 요청을 보내고 결과를 반환
     *
     * @param commentId 좋아요 제거할 대상 댓글 ID
     * @return 성공 시 좋아요 제거된 Comment 반환, 응답이 없거나 ID가 비어 있으면 null 반환.
     */
    override suspend fun unlikeComment(commentId: String): Result2<CommentEntity?> = try {
        val response: CommentResponse? = apiService.unlikeComment(commentId).data
        // A null body, or one whose id is null or empty, still returns success with a null entity;
        // only a thrown exception becomes a failure.
        val comment = if (response != null && !response.id.isNullOrEmpty()) response.toComment() else null
        Result2.success(comment)
    } catch (e: Exception) {
        Result2.failure(e)
    }

    /**
     * 특정 댓글에 좋아요 요청
     *
     * @param commentId 좋아요를 달 대상 댓글 ID
     * @return 처리 결과 반환
     */
    override suspend fun likeComment(commentId: String): Result2<CommentEntity?> = try {
        val response: CommentResponse? = apiService.likeComment(commentId).data
        // Same rule as unlikeComment: a missing body or a blank id gives success(null), not a
        // failure.
        val comment = if (response != null && !response.id.isNullOrEmpty()) response.toComment() else null
        Result2.success(comment)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
