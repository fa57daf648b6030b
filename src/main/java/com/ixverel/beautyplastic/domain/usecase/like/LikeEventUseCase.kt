/*
 * Toggles a like on an event through the "models" or "events" resource, chosen by isModel and
 * targeted by likeId. On success the event's liked state is flipped and a tracker call is made
 * only when the new state is liked. The caller receives a fresh Event holding just the likeId and
 * the new liked state. endHandler is passed straight through to NetworkManager.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker

class LikeEventUseCase {

    operator fun invoke(
        event: Event,
        successHandler: (Event) -> Unit,
        endHandler: () -> Unit
    ) {
        NetworkManager.request(
            api = if (event.isLiked == true) {
                DataRequestService.api().deleteResourcesTargetAction(
                    resource = if (event.isModel!!) "models" else "events",
                    target = event.likeId.toString(),
                    action = "like",
                    params = hashMapOf()
                )
            } else {
                DataRequestService.api().postResourcesTargetAction(
                    resource = if (event.isModel!!) "models" else "events",
                    target = event.likeId.toString(),
                    action = "like",
                    params = hashMapOf()
                )
            },
            successHandler = {
                event.toggleLiked()
                // Only the id and the new like state are handed back
                val newEvent = Event(event.likeId.toString())
                newEvent.isLiked = event.isLiked
                if (event.isLiked == true) {
                    EventTracker.shared.sendEventScrap(event)
                }
                successHandler(newEvent)
            },
            endHandler = {
                endHandler()
            }
        )
    }
}
