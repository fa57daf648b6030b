/*
 * Wraps an Event's detail handler so that a click on the search result home screen is first logged
 * under the title of the table section holding the event, then passed to the handler set earlier.
 * bindView does nothing, and other view models skip logging and only forward the click.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import com.ixverel.beautyplastic.model.content.event.isMaxBenefitPriceTarget
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel

internal class EventBinder : ModelBinder<Event> {

    override fun bindView(data: Event, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindActions(data: Event, viewModel: ActionViewModel) {
        super.bindActions(data, viewModel)

        // Captured before reassignment because the new lambda calls it last, so any earlier
        // handler must already be set when bindActions runs.
        val listener = data.detailHandler
        data.detailHandler = { item: Model ->

            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (viewModel) {
                is SearchResultHomeViewModel -> {
                    // Find the SectionHeader of the section this item belongs to
                    val items = viewModel.items
                    // Keeps the latest table header seen, so the header closest above the event
                    // wins.
                    var found: Model? = null
                    run loop@{
                        items?.forEachIndexed { i, model ->
                            if (model is SectionHeader && model.type == "section.table") {
                                found = model
                            }
                            // Matches by identity, so an equal but separate Event does not stop
                            // the scan.
                            if (model === data) {
                                return@loop
                            }
                            // Clears the header when the event was never found; if the event
                            // itself is last, the return above fires first and the header is kept.
                            if (i == items.size - 1) {
                                found = null
                            }
                        }
                    }
                    val header = found as SectionHeader?

                    header?.let {
                        EventTracker.logSectionItemClick(
                            header.title,
                            "event",
                            data.eventId?.toString(),
                            null,
                            data.getUblImpressionContext()?.objectIndex?.toLong(),
                            data.isMaxBenefitPriceTarget(),
                            data.hasTreatmentAttributes(),
                        )
                    }
                }
            }
            listener?.invoke(data)
        }
    }

}
