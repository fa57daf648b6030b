/*
 * Toggles a prepayment event's like. like() sends a DELETE when the event is already liked and a
 * POST otherwise, using the flag read before the request. The callback then flips that flag,
 * tracks the event when it became liked, and returns the same event object to the caller.
 */
package app.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import retrofit2.Response

/**
 * 선결제 이벤트 좋아요 처리 객체
 */
class PrepaymentEventLike {
    fun like(prepaymentEvent: PrepaymentEvent, successHandler: (PrepaymentEvent) -> Unit) {
        // Without an id, no request is sent and successHandler is never called.
        val id = prepaymentEvent.id ?: return
        // 좋아요 여부를 저장한다.
        val isLiked = prepaymentEvent.isLiked ?: false
        // API 호출
        NetworkManager.enqueueRequest(if (isLiked) ServerUrlConfig.apiService.deleteAction("prepayment_events", id, "like")
        else ServerUrlConfig.apiService.postAction("prepayment_events", id, "like")
        , null, { applyLikeResult(prepaymentEvent, isLiked, successHandler, it) }, null, null)
    }

    /**
     * Uses the isLiked captured before the request, not the model's current value. Example: a null
     * flag is treated as false, so a POST is sent, the flag becomes true and trackPrepaymentLike
     * fires.
     */
    private fun applyLikeResult(prepaymentEvent: PrepaymentEvent, isLiked: Boolean, successHandler: (PrepaymentEvent) -> Unit, response: Response<*>) {
        // 좋아요 여부 반대로 변경
        prepaymentEvent.isLiked = !isLiked
        // 좋아요 이벤트 맵핑
        if (prepaymentEvent.isLiked == true) EventTracker.trackPrepaymentLike(prepaymentEvent)
        // Callback 호출
        successHandler.invoke(prepaymentEvent)
    }
}
