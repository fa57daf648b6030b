package app.network.requests

import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 리뷰 서버 요청 클래스
 */
class ReviewRequests {

    /**
     * 리뷰 삭제
     *
     * @param review 리뷰
     * @param successHandler 성공 핸들러
     * @param failureHandler 실패 핸들러
     */
    fun deleteReview(
        review: Review,
        successHandler: (Review) -> Unit,
        failureHandler: (Response<*>) -> Unit
    ) {
        val call = ApiFactory.getRoutowApi().deleteResource("reviews", review.id)
        // Only the success and failure callbacks are given, and the other slots are null. The
        // handler gets the passed-in review, not data from the response.
        NetworkManager.request(
            call,
            null,
            { response: Response<String> -> successHandler.invoke(review) },
            { response -> failureHandler.invoke(response) },
            null
        )
    }
}
