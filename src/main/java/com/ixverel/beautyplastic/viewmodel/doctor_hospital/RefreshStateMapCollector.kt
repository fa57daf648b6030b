/*
 * Maps each hospital surgery UI state to pageFilter.selectedFilters and hands that list to the
 * wrapped collector, one emission per state, with empty lists passed on unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class RefreshStateMapCollector(
    private val collector: FlowCollector<List<FilterDataV6>>,
) : FlowCollector<HospitalSurgeryUiState> {
    override suspend fun emit(value: HospitalSurgeryUiState) {
        collector.emit(value.pageFilter.selectedFilters)
    }
}
