/*
 * Passes each value on to the wrapped collector only when, read as a string, it has at least one
 * character; empty strings are dropped.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import kotlinx.coroutines.flow.FlowCollector

class RegionEventTreatmentsNonEmptyCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val str = value as String
        if (str.length > 0) {
            collector.emit(value)
        }
    }
}
