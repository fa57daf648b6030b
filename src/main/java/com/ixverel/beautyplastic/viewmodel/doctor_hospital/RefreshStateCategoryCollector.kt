/*
 * Forwards the current category of each hospital surgery UI state to the wrapped collector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class RefreshStateCategoryCollector(
    private val collector: FlowCollector<FavoriteCategory>,
) : FlowCollector<HospitalSurgeryUiState> {
    override suspend fun emit(value: HospitalSurgeryUiState) {
        // A null currentCategory returns early, so states holding A, null, B emit only A and then
        // B.
        collector.emit(value.pageCategory.currentCategory ?: return)
    }
}
