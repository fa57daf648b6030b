/*
 * Returns a click action that logs the recent-view funnel event, then asks the view model to
 * navigate with the recent-events factory and no target.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

internal fun FabRecentEventsClick(
    viewModel: EventSurgeryComposeViewModel
) = {
    EventTracker.shared.sendFunnelRecentViewEvent()

    viewModel.navigate(
        target = null, create = RecentEventsIntentFactory()
    )
}
