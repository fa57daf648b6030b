/*
 * A single app-wide object publishes Event values to every collector of eventFlow, which is a
 * read-only view of one shared flow.
 */
package com.ixverel.beautyplastic.compose

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventBus {

    /**
     * With replay = 1, a new collector first receives the latest event, even one emitted before it
     * subscribed.
     */
    private val _events = MutableSharedFlow<Event>(replay = 1)

    private val events = _events.asSharedFlow()

    val eventFlow: SharedFlow<Event>
        get() = events

    suspend fun emit(event: Event) {
        _events.emit(event)
    }
}
