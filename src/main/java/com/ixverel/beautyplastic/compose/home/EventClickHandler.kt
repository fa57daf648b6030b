/*
 * Adds click tracking to an event item: bind and setup both store, under the "event_tracking" key,
 * a lambda that casts the clicked model to Event and logs its eventIdText, or null if the cast
 * fails.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * 이벤트 아이템 클릭 트래킹 핸들러
 *
 * "event_tracking" 핸들러로 등록되며, eventIdText 기반으로 이벤트 클릭을 트래킹한다.
 */
class EventClickHandler : ModelBinder<Event> {

    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        setup(data, viewModel)
    }

    override fun setup(data: Event, viewModel: ActionViewModel) {
        data.handlers["event_tracking"] = { clicked ->
            val event = clicked as? Event
            EventTracker.logEventClick(event?.eventIdText)
        }
    }
}
