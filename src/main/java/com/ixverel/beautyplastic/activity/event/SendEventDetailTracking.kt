/*
 * Sends event detail tracking for the view model's event, and returns without logging when the
 * view model or its event is null.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.user_tracking.EventTracker

private data class SendEventDetailTracking(private val activity: EventDetailActivity) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendEventDetail(activity.viewModel?.event ?: return)
    }
}
