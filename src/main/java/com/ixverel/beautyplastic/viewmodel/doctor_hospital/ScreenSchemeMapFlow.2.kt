package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes to upstream afresh with its own collector, so separate collectors share
 * no state.
 */
class ScreenSchemeMapFlow(
    private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(
        collector: FlowCollector<List<FavoriteCategory>>,
    ) {
        upstream.collect(
            ScreenSchemeMapCollector(resultCollector = collector)
        )
    }
}
