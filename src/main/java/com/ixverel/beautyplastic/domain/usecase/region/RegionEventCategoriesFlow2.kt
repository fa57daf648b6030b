/*
 * Same as RegionEventCategoriesFlow1, but each source value goes through
 * RegionEventCategoriesCollector2, which casts it to EventUiState and emits its page's event
 * categories.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionEventCategoriesFlow2(private val source: Flow<Any?>) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        source.collect(RegionEventCategoriesCollector2(collector))
    }
}
