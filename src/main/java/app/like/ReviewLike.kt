/*
 * Toggles a review's like. The request carries the current service tab name when one is set. The
 * callback calls toggleLiked, adjusts likeCount to match the resulting flag, and sends a like
 * event for new likes before returning the review.
 */
package app.like

import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

/**
 * 리뷰 좋아요 객체
 */
class ReviewLike {
    fun like(review: Review, successHandler: (Review) -> Unit) {
        // Stays empty when tabSubject has no value, so the request is sent without a service
        // parameter.
        val parameters = hashMapOf<String, Any>()
        AppServiceType.tabSubject.value?.let {
            parameters["service"] = it.name
        }
        // API 호출
        NetworkManager.executeWithSuccess(if (review.isLiked) {
            ServerUrlConfig.apiService.deleteUrlWithParams("/reviews/${review.id}/like", parameters)
        } else {
            ServerUrlConfig.apiService.postFormUrl("/reviews/${review.id}/like", parameters)
        }) { applyLikeResult(review, successHandler, it) }
    }

    /**
     * Unlike the other like handlers, this one branches on isLiked as read after toggleLiked() has
     * run. Example: with 3 likes, a true flag after the toggle gives 4 and sends the event.
     */
    private fun applyLikeResult(review: Review, successHandler: (Review) -> Unit, response: Response<*>) {
        review.toggleLiked()
        // 좋아요에 성공한 경우, 좋아요 횟수 + 1
        if (review.isLiked) {
            review.likeCount = review.likeCount + 1
            EventTracker.sendLikeEvent("surgery", review.id, "review", "review")
        } else {
            // 좋아요 취소에 성공한 경우, 좋아요 횟수 - 1
            review.likeCount = review.likeCount - 1
        }
        // Callback 호출
        successHandler.invoke(review)
    }
}
