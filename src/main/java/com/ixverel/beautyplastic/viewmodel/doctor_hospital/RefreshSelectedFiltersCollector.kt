/*
 * Turns a stream of hospital treatment UI states into a stream of selected filter lists, one list
 * per incoming state.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.FlowCollector

class RefreshSelectedFiltersCollector(
    private val resultCollector: FlowCollector<List<FilterDataV6>>,

    ) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
    override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
        // Unlike the category adapter, no state is skipped; empty lists and lists equal to the
        // previous one are still sent on.
        val filtersList = value.pageFilter.selectedFilters

        resultCollector.emit(filtersList)

    }
}
