/*
 * Wraps each bound event's detail handler so that, when it is invoked, the click is first reported
 * to the tracker and then passed on to the handler the event held before. bind saves that handler
 * and installs a closure that calls trackEvent.
 */
package com.ixverel.beautyplastic.viewmodel.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import com.ixverel.beautyplastic.model.content.event.isMaxBenefitPriceTarget
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventDetailBinder : ModelBinder<Event> {
    /**
     * Position is the impression context's object index, and is null when the event has no
     * impression context.
     */
    private fun trackEvent(event: Event, detailHandler: ((Model) -> Unit)?, model: Model){
        EventTracker.trackEventClick(
            eventId = event.eventIdText,
            position = event.ublImpressionContext?.objectIndex?.toLong(),
            isRepresentEventPriceEnabled = event.isMaxBenefitPriceTarget(),
            hasTreatmentAttributes = event.hasTreatmentAttributes(),
        )
        // Passes on the event itself rather than the model argument the closure received.
        detailHandler?.invoke(event)
    }

    override fun prepare(data: Event, context: Context, viewModel: ActionViewModel) {

    }
    override fun bind(data: Event, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        val detailHandler = data.detailHandler
        data.detailHandler = { model ->
            trackEvent(data, detailHandler, model)
        }
    }
}
