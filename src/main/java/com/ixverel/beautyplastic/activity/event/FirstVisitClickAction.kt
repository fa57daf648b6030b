/*
 * Handles a tap on the first-visit button by logging the caller-supplied label and an apply click
 * for the event, then handing the first-visit inquiry to the session helper.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class FirstVisitClickAction(
    private val label: String,
    private val event: Event,
    private val activity: EventDetailActivity
) : () -> Unit {
    override fun invoke() {
        // The label comes from the constructor, whereas the other click actions log a fixed
        // string.
        EventTracker.shared.sendClickEventDetailButton(label)
        EventTracker.shared.sendSurgeryEventApplyButtonClick(event)
        SessionHelper.eventPassVerificationFlowTest(
            activity,
            FirstVisitAskAction(activity, event).let { it::invoke }
        )
    }
}
