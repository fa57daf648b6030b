/*
 * Toggles the like on a prepayment review by sending a DELETE or a form POST to a path built from
 * its id. The callback updates likeCount and inverts isLiked on the same object, then passes it to
 * successHandler.
 */
package app.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response

/**
 * 선결제 리뷰 좋아요 처리 객체
 */
class PrepaymentReviewLike {
    fun like(prepaymentReview: PrepaymentReview, successHandler: (PrepaymentReview) -> Unit) {
        // id has no null check here; it is interpolated into the path as it is.
        val id = prepaymentReview.id
        // 좋아요 여부
        val isLiked = prepaymentReview.isLiked ?: false
        // API 호출
        NetworkManager.executeWithSuccess(if (isLiked) ServerUrlConfig.apiService.deleteUrl("prepayment_events/reviews/${id}/like")
        else ServerUrlConfig.apiService.postFormUrl("prepayment_events/reviews/${id}/like", hashMapOf())
        ) { applyLikeResult(isLiked, prepaymentReview, successHandler, it) }
    }

    /**
     * Both changes follow the flag captured before the request. A null likeCount stays null.
     */
    private fun applyLikeResult(isLiked: Boolean, prepaymentReview: PrepaymentReview, successHandler: (PrepaymentReview) -> Unit, response: Response<*>) {
        // 좋아요 입력 건수 수정
        prepaymentReview.likeCount = prepaymentReview.likeCount?.let {
            // Example: not liked with 10 becomes 11; liked with 10 becomes 9.
            if (! isLiked) it + 1
            else it - 1
        }
        // 좋아요 여부 반대로 변경
        prepaymentReview.isLiked = !isLiked
        // Callback 호출
        successHandler.invoke(prepaymentReview)
    }
}
