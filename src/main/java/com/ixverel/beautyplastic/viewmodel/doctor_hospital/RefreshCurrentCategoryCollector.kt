/*
 * Turns a stream of hospital treatment UI states into a stream of current categories by passing
 * each state's page category on to the wrapped collector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrentCategoryCollector(
    private val resultCollector: FlowCollector<FavoriteCategory>,

    ) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
    override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
        // States with no current category are skipped without emitting anything, so the downstream
        // collector only ever receives non-null categories.
        val item = value.pageCategory.currentCategory ?: return
        resultCollector.emit(item)
    }
}
