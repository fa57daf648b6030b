/*
 * Does the same state-to-category mapping as EventSurgeryCategoriesFlow, but routes collection
 * through EventSurgeryCategoriesSecondFlowCollector. Nothing runs until a caller collects this
 * flow.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventSurgeryCategoriesSecondFlow(
    private val flow: Flow<EventUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        // Each collect call wraps the caller's collector in a new adapter and collects the wrapped
        // flow through it.
        flow.collect(EventSurgeryCategoriesSecondFlowCollector(collector))
    }
}
