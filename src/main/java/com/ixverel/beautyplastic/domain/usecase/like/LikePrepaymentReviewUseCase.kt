/*
 * Toggles a like on a prepayment review through a URL built from its id. Inside the request
 * callback the passed object's flag and like count are updated before it is handed to
 * successHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikePrepaymentReviewUseCase {

    fun invoke(prepaymentReview: PrepaymentReview, successHandler: (PrepaymentReview)->Unit) {
        val review = prepaymentReview
        val reviewId = review.id
        // A null isLiked is treated as not liked, so a like is posted.
        val isLiked = review.isLiked == true
        val call = if (isLiked) {
            // Unlike
            DataRequestService.api().deleteUrl("prepayment_events/reviews/${reviewId}/like", )
        } else {
            // Like
            DataRequestService.api().postUrl("prepayment_events/reviews/${reviewId}/like", hashMapOf<String, Any>())
        }
        NetworkManager.request(call) {
            review.isLiked = isLiked.not()
            // The count moves toward the new state: 4 becomes 5 after a like and 3 after an
            // unlike, and a null count stays null.
            review.likeCount = if (isLiked.not()) {
                review.likeCount?.plus(1)
            } else {
                review.likeCount?.minus(1)
            }
            successHandler(review)
        }
    }
}
