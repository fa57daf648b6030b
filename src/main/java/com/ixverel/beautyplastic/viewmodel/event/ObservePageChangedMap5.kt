/*
 * Maps each category page state to the list of filter types in its filter state, emitting one list
 * per source state in order, with no deduplication.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.compose.filter.FilterType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePageChangedMap5(
    private val source: Flow<SubCategoryEventListComposeViewModel.CategoryPageState>
) : Flow<List<FilterType>> {

    override suspend fun collect(collector: FlowCollector<List<FilterType>>) {
        source.collect(Collector(collector))
    }

    private class Collector<T>(
        private val collector: FlowCollector<List<FilterType>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Both accessor calls run for every state, even when the filter state has not changed.
            collector.emit((value as SubCategoryEventListComposeViewModel.CategoryPageState).filterState().filterTypes())
        }
    }
}
