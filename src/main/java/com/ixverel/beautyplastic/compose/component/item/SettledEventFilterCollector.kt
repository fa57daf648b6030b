package com.ixverel.beautyplastic.compose.component.item

import kotlinx.coroutines.flow.FlowCollector

// Passes on only `false` values to the downstream collector.
class SettledEventFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    /**
     * A true value returns at once, and downstream is never called for it.
     */
    override suspend fun emit(value: Boolean) {
        if (value) return
        downstream.emit(value)
    }
}
