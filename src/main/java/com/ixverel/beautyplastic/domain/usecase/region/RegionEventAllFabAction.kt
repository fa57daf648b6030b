/*
 * When invoked, sends a recent-view funnel tracking event, then asks the view model to navigate
 * using the recent-events destination factory.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.RegionEventComposeViewModel

class RegionEventAllFabAction(
    private val model: RegionEventComposeViewModel
): () -> Unit {

    override fun invoke() {
        EventTracker.shared.sendFunnelRecentViewEvent()
        model.navigate(navFn = RegionEventAllRecentEventsNav)
    }

}
