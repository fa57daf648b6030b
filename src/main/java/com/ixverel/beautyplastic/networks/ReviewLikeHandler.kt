/*
 * Applies a like toggle to a review once its request returns, without looking at the response
 * status. It flips isLiked, moves likeCount by one in the same direction, tracks only new likes
 * and flags the review for content updates.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

internal class ReviewLikeHandler(private val review: Review) : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {
        review.toggleLike()
        if (review.isLiked) {
            review.likeCount = review.likeCount + 1
            EventTracker.shared.sendLike("surgery", review.id, "review")
        } else {
            review.likeCount = review.likeCount - 1
        }
        ContentUpdateHelper.setUpdateVariable(review)
    }
}
