/*
 * Deferred action that opens the event inquiry for one event from the given activity.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.event.Event

private data class EventAskAction(private val activity: EventDetailActivity, private val event: Event) : () -> Unit {
    override fun invoke() {
        activity.goAskEvent(event)
    }
}
