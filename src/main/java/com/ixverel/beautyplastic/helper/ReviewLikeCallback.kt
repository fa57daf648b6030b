/*
 * Applies a like response to a review by toggling its liked flag and shifting the count by one,
 * then publishes the review.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.review.Review
import retrofit2.Response

internal class ReviewLikeCallback(private val review: Review) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        review.toggleLiked()
        if (review.isLiked) {
            review.likeCount = review.likeCount + 1
            // Tracking fires only for new likes, not for unlikes.
            EventTracker.shared.sendLike("surgery", review.id, "review")
        }
        else {
            review.likeCount = review.likeCount - 1
        }
        ContentUpdateHelper.setUpdateVariable(review)
    }
}
