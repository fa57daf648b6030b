/*
 * A single app-wide channel for ComposeEvent values: senders suspend on emit, and collectors
 * subscribe through the read-only events view.
 */
package com.ixverel.beautyplastic.compose

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ComposeEventBus {
    // Replays the latest event to new collectors
    private val eventFlow = MutableSharedFlow<ComposeEvent>(replay = 1)
    val events = eventFlow.asSharedFlow()

    suspend fun emit(event: ComposeEvent) = eventFlow.emit(event)
}
