/*
 * Flips the comment's liked state, then moves likeCount toward it (4 becomes 5 if now liked, 3 if
 * not) and publishes the comment through ContentUpdateHelper.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.comment.Comment
import retrofit2.Response

internal class LikeCommentResponseHandler(
    private val comment: Comment,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        comment.toggleLike()
        comment.likeCount += if (comment.isLiked) 1 else -1
        ContentUpdateHelper.setUpdateVariable(comment)
    }
}
