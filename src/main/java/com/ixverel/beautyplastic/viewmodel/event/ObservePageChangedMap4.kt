/*
 * Maps each filter state to the filter entries it gives for a category, using the view model so
 * that the category is looked up at the moment each value arrives.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePageChangedMap4(
    private val source: Flow<SubCategoryEventListComposeViewModel.CategoryPageState.FilterState>,
    private val viewModel: SubCategoryEventListComposeViewModel
) : Flow<List<FilterDataV6>> {

    override suspend fun collect(collector: FlowCollector<List<FilterDataV6>>) {
        // The same view model is handed to every new collector, so each subscription reads the
        // same shared page state.
        source.collect(Collector(collector, viewModel))
    }

    private class Collector<T>(
        private val collector: FlowCollector<List<FilterDataV6>>,
        private val viewModel: SubCategoryEventListComposeViewModel
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Filters are resolved against the category currently selected in the view model's state
            collector.emit(
                (value as SubCategoryEventListComposeViewModel.CategoryPageState.FilterState).filtersFor(
                    viewModel.pageStateFlow.value.selection().category()
                )
            )
        }
    }
}
