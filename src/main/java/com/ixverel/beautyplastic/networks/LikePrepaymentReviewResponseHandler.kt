/*
 * Applies a review like result. The new state is the opposite of wasLiked, and likeCount moves one
 * step toward it. The code then sets isLiked, publishes the review through ContentUpdateHelper and
 * runs the optional callback last.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import retrofit2.Response

internal class LikePrepaymentReviewResponseHandler(
    private val wasLiked: Boolean,
    private val review: PrepaymentReview,
    private val callback: (() -> Unit)?,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        val nextLiked = !wasLiked
        // likeCount is nullable, and the safe calls keep a null count null instead of starting it
        // at 1.
        review.likeCount =
            if (nextLiked) {
                review.likeCount?.plus(1)
            } else {
                review.likeCount?.minus(1)
            }
        review.isLiked = nextLiked

        ContentUpdateHelper.setUpdateVariable(review)

        callback?.run { this() }
    }
}
