/*
 * Converts each incoming value into whether it is a liked Event.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.model.content.event.Event
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(
        value: T
    ) {
        // The cast is unconditional, so a non-Event value throws; any isLiked other than true
        // becomes false.
        collector.emit((value as Event).isLiked == true)
    }
}
