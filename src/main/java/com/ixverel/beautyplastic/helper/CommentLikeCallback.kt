/*
 * Applies a finished like request to a comment locally, without reading the response.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.comment.Comment
import retrofit2.Response

internal class CommentLikeCallback(private val comment: Comment) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        comment.toggleLike()
        // Runs after the toggle, so a comment that is now liked gains one and an unliked one loses
        // one.
        comment.likeCount += if (comment.isLiked) 1 else -1
        ContentUpdateHelper.setUpdateVariable(comment)
    }
}
