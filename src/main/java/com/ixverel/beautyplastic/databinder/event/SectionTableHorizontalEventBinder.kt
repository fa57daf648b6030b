/*
 * Makes each event in a horizontal event section clickable: binding gives every listed event a
 * detail handler that opens the event's scheme through the view model and then reports a
 * recommend-event click with its id text.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionTableHorizontalEventBinder : DataBinder<SectionTableHorizontalEvent> {
    override fun bind(data: SectionTableHorizontalEvent, context: Context, viewModel: ActionViewModel) {
        // The context is not needed, so both overloads do the same binding.
        bind(data, viewModel)
    }

    override fun bind(data: SectionTableHorizontalEvent, viewModel: ActionViewModel) {
        // A null event list binds nothing, and assigning the handler replaces any earlier one
        // instead of adding another.
        data.items.eventList?.forEach { event ->
            event.detailHandler = { model ->
                viewModel.push(event.scheme)
                EventTracker.shared.sendClickRecommendEvent(event.eventIdText)
            }
        }
    }
}
