/*
 * Maps every EventUiState it receives to that state's pageCategory.eventCategories list and emits
 * the list to the downstream collector, one emission per state.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.FlowCollector

class EventSurgeryCategoriesSecondFlowCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<EventUiState> {
    override suspend fun emit(value: EventUiState) {
        // The call suspends until the downstream collector returns, which paces the upstream flow.
        collector.emit(value.pageCategory.eventCategories)
    }
}
