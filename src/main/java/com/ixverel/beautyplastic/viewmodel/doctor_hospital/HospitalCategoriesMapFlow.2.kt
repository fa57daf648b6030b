package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect starts a new upstream collection, so each collector receives every
 * state's category list.
 */
class HospitalCategoriesMapFlow(
    private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(
        collector: FlowCollector<List<FavoriteCategory>>,
    ) {
        upstream.collect(
            HospitalCategoriesMapCollector(resultCollector = collector)
        )
    }
}
