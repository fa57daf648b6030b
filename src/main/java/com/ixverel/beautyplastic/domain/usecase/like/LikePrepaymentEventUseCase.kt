/*
 * Toggles a prepayment event's like on the server and mirrors it on the passed object. The current
 * isLiked value picks a delete or a post of the "like" action. In the request callback the flag is
 * flipped and a scrap event is sent, but only for a new like. The same object then goes to
 * successHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.like

import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker

class LikePrepaymentEventUseCase {

    fun invoke(prepaymentEvent: PrepaymentEvent, successHandler: (PrepaymentEvent) -> Unit) {
        // An event without an id sends nothing and never calls successHandler.
        val prepaymentId = prepaymentEvent.id ?: return
        // A null isLiked counts as not liked, so a like is posted.
        val isLiked = prepaymentEvent.isLiked == true
        val call = if (isLiked) {
            // Unlike
            DataRequestService.api()
                .deleteResourcesTargetAction("prepayment_events", prepaymentId, "like")
        } else {
            // Like
            DataRequestService.api()
                .postResourcesTargetAction("prepayment_events", prepaymentId, "like")
        }
        NetworkManager.request(call, successHandler = {
            prepaymentEvent.isLiked = isLiked.not()
            if (prepaymentEvent.isLiked == true) {
                EventTracker.shared.sendScrapPrepaymentEvent(prepaymentEvent)
            }
            successHandler(prepaymentEvent)
        })
    }
}
