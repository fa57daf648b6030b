/*
 * Passes along only the EventUiState values whose page category has at least one event category,
 * so downstream collectors never see an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only collect is overridden, so the filter runs on every collection of this flow.
 */
class NonEmptyEventCategoriesFlow(private val source: Flow<EventUiState>) : Flow<EventUiState> by source {
    override suspend fun collect(collector: FlowCollector<EventUiState>) {
        source.collect { value ->
            if (value.pageCategory.eventCategories.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
