/*
 * Forwards each emitted value to the wrapped collector only when, read as an event UI state, its
 * page category holds at least one event category; other values are dropped.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.viewmodel.event.EventUiState

import kotlinx.coroutines.flow.FlowCollector

class RegionEventTreatmentsCategoriesCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as EventUiState
        if (!state.pageCategory.eventCategories.isEmpty()) {
            collector.emit(value)
        }
    }
}
