/*
 * Adds click tracking to event items shown on an event detail screen by wrapping both the detail
 * handler and the like handler, so tracking fires before the original action. Events in the titled
 * event section report their one-based position among that section's events. Other events report
 * the title of the nearest section header above them. Under any other view model the handlers are
 * left untouched.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.ixverel.beautyplastic.R

class EventItemHandler : ModelBinder<Event> {
    override fun bindWithContext(data: Event, context: Context, viewModel: ActionViewModel) {
        // Handlers are only wired up in bind()
    }

    override fun bind(data: Event, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        when (viewModel) {
            is EventDetailViewModel -> {
                val detailHandler = data.detailHandler
                val likeHandler = data.likeHandler

                data.detailHandler = {
                    if (data.ublScrapObjectSection == Global.appContext.getString(R.string.event_section_title)) {
                        val events =
                            viewModel.items.filterIsInstance<Event>().filter { it.ublScrapObjectSection == Global.appContext.getString(R.string.event_section_title) }
                        // This is the tapped model's position among same-section events: the third
                        // such event has index 2 and reports 3, and a model not in the list
                        // reports 0.
                        val index = events.indexOf(it)

                        EventTracker.instance.trackSectionEventClick(data.eventIdText, index + 1)
                    } else {
                        val itemIndex = viewModel.items.indexOf(data)
                        val lastHeader = if (itemIndex >= 0) {
                            // The sublist stops before the item, so the nearest header above it
                            // names its section; an item missing from the list gets a null
                            // section.
                            viewModel.items.subList(0, itemIndex).findLast {
                                it is SectionHeader
                            } as? SectionHeader
                        } else null

                        UblTracker.send(
                            category = UblCategory.CLICK,
                            objectSection = lastHeader?.title,
                            objectType = "event",
                            objectId = data.eventIdText,
                            navigation = EventTracker.currentNavigation()
                        )
                    }
                    detailHandler?.invoke(it)
                }
                data.likeHandler = {
                    if (it.isLiked == false) {
                        val itemIndex = viewModel.items.indexOf(data)
                        val lastHeader = if (itemIndex >= 0) {
                            viewModel.items.subList(0, itemIndex).findLast {
                                it is SectionHeader
                            } as? SectionHeader
                        } else null

                        UblTracker.send(
                            category = UblCategory.CLICK,
                            objectSection = lastHeader?.title,
                            objectType = "button",
                            objectId = "scrap",
                            navigation = EventTracker.currentNavigation()
                        )
                    }
                    likeHandler?.invoke(it)
                }
            }

            else -> {}
        }
    }
}
