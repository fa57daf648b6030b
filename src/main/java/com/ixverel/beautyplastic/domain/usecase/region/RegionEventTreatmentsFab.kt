/*
 * Handles a tap on the floating button. It sends a funnel recent-view tracking event and then asks
 * the view model to navigate using NavHelper::goRecentEvents.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

class RegionEventTreatmentsFab(
    private val viewModel: RegionEventTreatmentsComposeViewModel,
) : () -> Unit {
    override fun invoke() {
        // The tracking call comes before the navigation request.
        EventTracker.shared.sendFunnelRecentViewEvent()
        viewModel.navigate(
            function = NavHelper::goRecentEvents
        )
    }
}
