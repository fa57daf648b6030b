/*
 * Wraps a source flow of event UI states so that each collect starts a new collection of the
 * source and passes every state through the category filter collector before it reaches the
 * caller.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.viewmodel.event.EventUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionEventTreatmentsCategoriesFlow(private val source: Flow<EventUiState>) : Flow<EventUiState> {
    override suspend fun collect(collector: FlowCollector<EventUiState>) {
        source.collect(RegionEventTreatmentsCategoriesCollector(collector))
    }
}
