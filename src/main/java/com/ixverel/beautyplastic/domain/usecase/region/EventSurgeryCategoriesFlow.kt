/*
 * Turns a stream of EventUiState into a stream of event category lists. Collecting this flow
 * collects the wrapped flow through an EventSurgeryCategoriesFlowCollector, which maps each state.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventSurgeryCategoriesFlow(
    private val flow: Flow<EventUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        // Nothing is emitted until a caller collects, and each collect call starts its own
        // collection of the wrapped flow.
        flow.collect(EventSurgeryCategoriesFlowCollector(collector))
    }
}
