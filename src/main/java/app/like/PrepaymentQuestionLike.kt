/*
 * Toggles the like on a prepayment Q&A entry by sending a DELETE or a form POST to a path built
 * from its id. The callback given to executeWithSuccess adjusts likeCount and inverts isLiked on
 * the same object, then hands that object to successHandler.
 */
package app.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import retrofit2.Response

/**
 * 선결제 Q&A 좋아요 처리 객체
 */
class PrepaymentQuestionLike {
    fun like(prepaymentEventQna: PrepaymentEventQna, successHandler: (PrepaymentEventQna) -> Unit) {
        // A null id ends the call with no request and no callback.
        val id = prepaymentEventQna.id ?: return
        // 좋아요 여부
        val isLiked = prepaymentEventQna.isLiked ?: false
        // API 호출
        NetworkManager.executeWithSuccess(if (isLiked) ServerUrlConfig.apiService.deleteUrl("prepayment_events/questions/${id}/like")
        else ServerUrlConfig.apiService.postFormUrl("prepayment_events/questions/${id}/like", hashMapOf())
        ) { applyLikeResult(isLiked, prepaymentEventQna, successHandler, it) }
    }

    /**
     * Works from the isLiked captured before the request, so count and flag both move in the
     * direction the request was sent.
     */
    private fun applyLikeResult(isLiked: Boolean, prepaymentEventQna: PrepaymentEventQna, successHandler: (PrepaymentEventQna) -> Unit, response: Response<*>) {
        // 좋아요 입력 건수 수정
        prepaymentEventQna.likeCount = prepaymentEventQna.likeCount?.let {
            if (! isLiked) it + 1
            else it - 1
        }
        // 좋아요 여부 반대로 변경
        prepaymentEventQna.isLiked = !isLiked
        // Callback 호출
        successHandler.invoke(prepaymentEventQna)
    }
}
