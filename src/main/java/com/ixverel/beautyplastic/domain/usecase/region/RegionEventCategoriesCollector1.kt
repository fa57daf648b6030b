package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventUiState

import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted EventUiState to the event categories of its page.
class RegionEventCategoriesCollector1<T>(private val collector: FlowCollector<List<FavoriteCategory>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any value that is not an EventUiState, null included, which ends
        // collection.
        val it = value as EventUiState
        collector.emit(it.pageCategory.eventCategories)
    }
}
