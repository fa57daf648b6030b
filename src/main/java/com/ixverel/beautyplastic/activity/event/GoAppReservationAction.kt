/*
 * Deferred action that sends the user from the event detail activity to app reservation for the
 * event through RedirectHelper.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.event.Event

private data class GoAppReservationAction(
    private val activity: EventDetailActivity,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        RedirectHelper.goAppReservation(activity, event)
    }
}
