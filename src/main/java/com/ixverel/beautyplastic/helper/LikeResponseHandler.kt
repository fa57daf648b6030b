/*
 * Runs the runnable, toggles the event's liked flag and reports the change, sending a scrap event
 * only when the event ends up liked.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.event.Event
import retrofit2.Response

internal class LikeResponseHandler(private val runnable: Runnable,
                                   private val event: Event) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        NetworkHelper.run(runnable)
        event.toggleLiked()
        // ContentUpdateHelper receives this separate Event, built from the likeId string with the
        // toggled flag copied in, not the original.
        val newEvent = Event(event.likeId.toString())
        newEvent.isLiked = event.isLiked
        ContentUpdateHelper.setUpdateVariable(newEvent)

        if (event.isLiked == true) {
            EventTracker.shared.sendEventScrap(event)
        }
    }
}
