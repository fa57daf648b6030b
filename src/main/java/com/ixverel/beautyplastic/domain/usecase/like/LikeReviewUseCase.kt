/*
 * Toggles a like on a review and sends the current service type's name when one is set. The
 * request callback toggles the review and moves likeCount by one in the new direction. It reports
 * a like to EventTracker only when the review ended up liked.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker

class LikeReviewUseCase {

    fun invoke(review: Review, successHandler: (Review) -> Unit) {
        val parameters = hashMapOf<String, Any>()
        // The "service" parameter is left out when no service type is set, and the same map goes
        // with either call.
        if (AppServiceType.currentServiceType.value != null) {
            parameters["service"] = AppServiceType.currentServiceType.value!!.name
        }
        val request = if (review.isLiked) {
            DataRequestService.api().deleteUrl("/reviews/${review.id}/like", parameters)
        } else {
            DataRequestService.api().postUrl("/reviews/${review.id}/like", parameters)
        }
        NetworkManager.request(request, successHandler = {
            review.toggleLiked()
            if (review.isLiked) {
                review.likeCount += 1
                EventTracker.shared.sendLike("surgery", review.id, "review")
            } else {
                review.likeCount -= 1
            }
            successHandler(review)
        })
    }
}
