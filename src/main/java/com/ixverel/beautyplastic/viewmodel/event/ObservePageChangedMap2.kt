/*
 * Maps each category page state to its filter state, emitting one value per source state in the
 * order received, with nothing cached between collections.
 */
package com.ixverel.beautyplastic.viewmodel.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePageChangedMap2(
    private val source: Flow<SubCategoryEventListComposeViewModel.CategoryPageState>
) : Flow<SubCategoryEventListComposeViewModel.CategoryPageState.FilterState> {

    override suspend fun collect(collector: FlowCollector<SubCategoryEventListComposeViewModel.CategoryPageState.FilterState>) {
        source.collect(Collector(collector))
    }

    private class Collector<T>(
        private val collector: FlowCollector<SubCategoryEventListComposeViewModel.CategoryPageState.FilterState>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast holds because this wrapper only ever receives page states from the source.
            collector.emit((value as SubCategoryEventListComposeViewModel.CategoryPageState).filterState())
        }
    }
}
