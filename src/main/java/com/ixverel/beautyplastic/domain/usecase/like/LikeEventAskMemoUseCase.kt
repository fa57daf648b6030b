/*
 * Toggles a like on an event ask memo. The liked state is read once before the request, and both
 * the choice of endpoint and the later update of the count and flag rely on that captured value
 * rather than rereading the object.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class LikeEventAskMemoUseCase {

    operator fun invoke(
        eventAskMemo: EventAskMemo,
        successHandler: (EventAskMemo) -> Unit
    ) {
        // Example: with isLiked false and likeCount 3, a POST is sent; on success likeCount
        // becomes 4 and isLiked becomes true.
        val isLiked = eventAskMemo.isLiked
        NetworkManager.request(
            api = if (isLiked) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resource = "event_ask_memo",
                    target = eventAskMemo.id,
                    action = "like"
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resource = "event_ask_memo",
                    target = eventAskMemo.id,
                    action = "like"
                )
            },
            successHandler = {
                if (!isLiked) {
                    eventAskMemo.likeCount += 1
                } else {
                    eventAskMemo.likeCount -= 1
                }
                eventAskMemo.isLiked = !isLiked
                successHandler(eventAskMemo)
            }
        )
    }
}
