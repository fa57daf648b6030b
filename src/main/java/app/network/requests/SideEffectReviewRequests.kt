package app.network.requests

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

/**
 * 부작용 리뷰 서버 요청 클래스
 */
class SideEffectReviewRequests {

    /**
     * 부작용 리뷰 삭제
     *
     * @param sideEffect 부작용
     * @param reason 삭제사유
     * @param successHandler 성공 핸들러
     * @param failureHandler 실패 핸들러
     */
    fun deleteSideEffectReview(
        sideEffect: SideEffect,
        reason: String,
        successHandler: (SideEffect) -> Unit,
        failureHandler: (Response<*>) -> Unit
    ) {
        // The map holds only the delete reason, and an empty reason is still put in.
        val params = hashMapOf<String, Any>("delete_reason" to reason)

        val deleteRequestCall = ApiFactory
                .getRoutowApi()
                .deleteResourceWithParams("side_effect_reviews", sideEffect.id, params)

        // On success the object is marked deleted before the handler runs. On failure it is left
        // unchanged and the raw response goes to failureHandler.
        NetworkManager.request(
            deleteRequestCall,
            null,
            { response: Response<String> ->
                sideEffect.markDeleted()
                successHandler.invoke(sideEffect)
            },
            { response -> failureHandler.invoke(response) },
            null
        )
    }
}
