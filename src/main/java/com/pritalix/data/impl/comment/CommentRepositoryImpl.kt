/*
 * Turns like and unlike actions on a comment into remote calls and returns the resulting comment
 * payload. Both methods accept only a CommentPayload, send its id to the remote data source, and
 * on success prefer the entity the server returns, mapped with toModel. When the server's success
 * carries no entity, they build the result locally from the input instead. Remote failures are
 * passed back unchanged.
 */
package com.pritalix.data.impl.comment

import app.result.Result2
import commentremote.CommentRemoteDataSource
import review.CommentInput
import app.comment.params.CommentPayload
import datasource.CommentRepository

class CommentRepositoryImpl(
    private val commentRemoteDataSource: CommentRemoteDataSource
) : CommentRepository {
    
    override suspend fun likeComment(model: CommentInput): Result2<CommentPayload> {
        // Only CommentPayload carries the ID
        if (model !is CommentPayload) {
            // Input that is not a CommentPayload fails here with a fixed message, before any
            // remote call is made.
            return Result2.Failure("Comment 타입이 아님")
        }
        
        // After the type check, model is smart-cast to CommentPayload, so its id is available.
        val commentResult = commentRemoteDataSource.likeComment(model.id)
        
        return when (commentResult) {
            is Result2.Success -> {
                // With null data, the local copy adds one to likeCount (4 becomes 5) and sets
                // isLiked true, whatever isLiked was before.
                val entity = commentResult.data
                
                // If no comment came back, update the local copy
                val updatedComment = entity?.toModel()
                    ?: model.copy(
                        likeCount = model.likeCount + 1,
                        isLiked = true
                    )
                
                Result2.success(updatedComment)
            }
            is Result2.Failure -> commentResult
        }
    }
    
    override suspend fun unlikeComment(model: CommentInput): Result2<CommentPayload> {
        // Only CommentPayload carries the ID
        if (model !is CommentPayload) {
            return Result2.Failure("Comment 타입이 아님")
        }
        
        // This is the same flow as likeComment, with the remote unlike call and a decrement in the
        // fallback.
        val commentResult = commentRemoteDataSource.unlikeComment(model.id)
        
        return when (commentResult) {
            is Result2.Success -> {
                // With null data, the local copy clamps the decremented count at zero (3 becomes
                // 2, 0 stays 0) and sets isLiked false.
                val entity = commentResult.data
                
                // If no comment came back, update the local copy
                val updatedComment = entity?.toModel()
                    ?: model.copy(
                        likeCount = (model.likeCount - 1).coerceAtLeast(0),
                        isLiked = false
                    )
                
                Result2.success(updatedComment)
            }
            is Result2.Failure -> commentResult
        }
    }
}
