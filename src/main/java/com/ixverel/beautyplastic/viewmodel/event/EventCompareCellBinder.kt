/*
 * Prepares an Event for a compare cell by setting its type, marking it selected when the list view
 * model already holds an event with the same id, and wiring its detail handler to toggle that
 * event in the view model.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

class EventCompareCellBinder : ModelBinder<Event> {
    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        bindEventData(data, viewModel)
    }

    override fun bindEventData(data: Event, viewModel: ActionViewModel) {
        // Any other view model type gives null here, so the event shows unselected and taps change
        // nothing.
        val vm = viewModel as? EventListViewModel2
        data.type = Event.ModelType.CELL_COMPARE.getTypeName()
        data.isCompareSelected = vm?.selectedEvents?.any { it.id == data.id } ?: false
        data.detailHandler = { onCompareClick(vm, it) }
    }

    companion object {
        private fun onCompareClick(vm: EventListViewModel2?, m: Model) {
            (m as? Event)?.let { event -> vm?.toggleEvent(event) }
        }
    }
}
