/*
 * Collector wrapper that forwards only true values to the wrapped collector and drops every false
 * value.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
