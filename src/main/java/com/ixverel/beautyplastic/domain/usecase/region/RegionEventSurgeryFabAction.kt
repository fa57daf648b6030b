/*
 * On invocation, records a recent-view funnel event first and then has the surgery view model
 * navigate with the surgery recent-events destination factory.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

class RegionEventSurgeryFabAction(
    private val model: RegionEventSurgeryComposeViewModel
): () -> Unit {

    override fun invoke() {
        EventTracker.shared.sendFunnelRecentViewEvent()
        model.navigate(navFn = RegionEventSurgeryRecentEventsNav)
    }

}
