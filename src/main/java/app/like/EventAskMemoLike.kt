/*
 * Likes or unlikes an event ask memo with a delete or post action, then updates the count and flag
 * only after the server succeeds. The same object is passed back to the caller. Failures are
 * silent and leave the memo as it was.
 */
package app.like

import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class EventAskMemoLike {
    fun toggleLike(eventAskMemo: EventAskMemo, successHandler: (EventAskMemo) -> Unit) {
        // The pre-request state is captured once, so the success branch works from the state the
        // request was based on.
        val isLiked = eventAskMemo.isLiked
        val request = if (isLiked) {
            ServerUrlConfig.apiService.deleteAction("event_ask_memo", eventAskMemo.id, "like")
        } else {
            ServerUrlConfig.apiService.postAction("event_ask_memo", eventAskMemo.id, "like")
        }

        NetworkManager.enqueueRequest(request, null,
            successHandler = { _ ->
                if (!isLiked) {
                    // Not liked with 2 likes becomes liked with 3. Liked with 3 becomes unliked
                    // with 2.
                    eventAskMemo.likeCount++
                } else {
                    eventAskMemo.likeCount--
                }
                eventAskMemo.isLiked = !isLiked

                successHandler.invoke(eventAskMemo)
            },
            failureHandler = null,
            endHandler = null)
    }
}
