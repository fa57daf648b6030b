/*
 * Works like EventAskAction but calls goAskEvent with true as the second argument.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.event.Event

private data class FirstVisitAskAction(
    private val activity: EventDetailActivity,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        activity.goAskEvent(event, true)
    }
}
