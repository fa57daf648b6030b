/*
 * Makes each event in a horizontal event section clickable when shown in a bottom sheet: each
 * event's detail handler opens its scheme and then reports a bottom-sheet recommend click rather
 * than the plain recommend-event click.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionTableHorizontalEventBottomSheetBinder : DataBinder<SectionTableHorizontalEvent> {
    override fun bind(data: SectionTableHorizontalEvent, context: Context, viewModel: ActionViewModel) {
        // The context is ignored, so this delegates to the two-argument overload.
        bind(data, viewModel)
    }

    override fun bind(data: SectionTableHorizontalEvent, viewModel: ActionViewModel) {
        // Events are handled one by one, and each handler captures its own event, so a click
        // reports that event's id text.
        data.items.eventList?.forEach { event ->
            event.detailHandler = { model ->
                viewModel.push(event.scheme)
                EventTracker.shared.sendClickRecommendBottomSheet(event.eventIdText)
            }
        }
    }
}
