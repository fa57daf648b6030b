/*
 * Handles a tap on the app reservation button by logging the click under a fixed label and handing
 * a reservation redirect to the session helper.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class AppReservationClickAction(
    private val activity: EventDetailActivity,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendClickEventDetailButton("앱예약")
        // Only a bound reference to the redirect is passed, so the redirect happens only if the
        // helper calls it.
        SessionHelper.eventPassVerificationFlowTest(
            activity, GoAppReservationAction(activity, event).let { it::invoke })
    }
}
