/*
 * Handles a tap on the general phone consultation button by logging the button and an apply click
 * for the event, then handing the inquiry action to the session helper.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class EventAskClickAction(
    private val event: Event,
    private val activity: EventDetailActivity
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendClickEventDetailButton("일반상담(전화)")
        EventTracker.shared.sendSurgeryEventApplyButtonClick(event)
        SessionHelper.eventPassVerificationFlowTest(
            activity,
            EventAskAction(activity, event).let { it::invoke }
        )
    }
}
