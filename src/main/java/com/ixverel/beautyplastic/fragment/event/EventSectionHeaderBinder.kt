/*
 * Wraps a section header's detail handler so a click first sends a region "more list" event, but
 * only when the header's scheme contains "favorite_regions". Headers with no scheme, or any other
 * scheme, keep their handler unchanged.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventSectionHeaderBinder : DataBinder<SectionHeader> {
    /**
     * This overload does nothing; all wrapping happens in the two-argument overload.
     */
    override fun bind(data: SectionHeader, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        data.scheme?.let {
            if (it.contains("favorite_regions")) {
                // Track the "more" click before running the original handler
                val detailHandler = data.detailHandler
                // Each bind wraps whatever handler is present, so binding the same header twice
                // sends the event twice per click.
                data.detailHandler = {
                    EventTracker.shared.sendClickRegionEventMoreList(
                        "이벤트탭",
                        "상단"
                    )
                    detailHandler?.invoke(it)
                }
            }
        }
    }

}
