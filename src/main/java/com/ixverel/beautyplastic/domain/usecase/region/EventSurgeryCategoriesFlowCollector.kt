/*
 * Receives each EventUiState and emits that state's pageCategory.eventCategories list to the
 * downstream collector, one list per state.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.FlowCollector

class EventSurgeryCategoriesFlowCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<EventUiState> {
    override suspend fun emit(value: EventUiState) {
        // The downstream emit suspends, so the upstream flow cannot send the next state until the
        // downstream collector has taken this list.
        collector.emit(value.pageCategory.eventCategories)
    }
}
