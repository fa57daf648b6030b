/*
 * Maps each category page state to the favorite category held by its selection, which may be null,
 * emitting one value per source state in source order.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePageChangedMap1(
    private val source: Flow<SubCategoryEventListComposeViewModel.CategoryPageState>
) : Flow<FavoriteCategory?> {

    override suspend fun collect(collector: FlowCollector<FavoriteCategory?>) {
        // Each collect call subscribes to the source anew, and nothing is cached between
        // collectors.
        source.collect(Collector(collector))
    }

    private class Collector<T>(
        private val collector: FlowCollector<FavoriteCategory?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit((value as SubCategoryEventListComposeViewModel.CategoryPageState).selection().category())
        }
    }
}
