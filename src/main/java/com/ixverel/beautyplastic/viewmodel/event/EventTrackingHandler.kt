/*
 * Attaches click tracking to event cells during binding. An Event, or each Event inside a
 * SectionTableRegionRecommendEvent, gets trackClick stored in its handlers under "event_tracking",
 * and that callback reports the event's id text. Other model types are ignored.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventTrackingHandler() : ModelBinder<Model> {

    override fun bind(data: Model, viewModel: ActionViewModel) {
        when (data) {
            is Event -> {
                trackCell(data)
            }

            is SectionTableRegionRecommendEvent -> {
                data.items.filterIsInstance<Event>().forEach { trackCell(it) }
            }
        }
    }

    override fun onAction(data: Model, context: Context, viewModel: ActionViewModel) {
    }

    private fun trackCell(event: Event) {
        // Only cells whose type is exactly "event.cell" get the handler, and rebinding overwrites
        // the same key.
        if (event.type != "event.cell") {
            return
        }
        event.handlers["event_tracking"] = ::trackClick
    }

    private fun trackClick(clicked: Model) {
        (clicked as? Event)?.let { EventTracker.trackClickEventDetailFromList(it.eventIdText) }
    }

}
