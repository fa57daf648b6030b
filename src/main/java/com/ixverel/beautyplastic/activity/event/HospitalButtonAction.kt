/*
 * Click handler for the event detail's hospital button. It first logs the click under the "병원"
 * label, then opens the event's hospitalScheme from the detail activity.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class HospitalButtonAction(private val activity: EventDetailActivity, private val event: Event) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendClickEventDetailButton("병원")
        SchemeHandler.push(activity, event.hospitalScheme)
    }
}
