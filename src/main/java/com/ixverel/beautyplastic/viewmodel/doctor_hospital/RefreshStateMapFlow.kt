/*
 * Presents an upstream hospital surgery state flow as a flow of selected filter lists. Nothing
 * runs until collect is called, and each call collects the upstream again through
 * RefreshStateMapCollector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshStateMapFlow(
    private val upstream: Flow<HospitalSurgeryUiState>,
) : Flow<List<FilterDataV6>> {
    override suspend fun collect(collector: FlowCollector<List<FilterDataV6>>) {
        upstream.collect(RefreshStateMapCollector(collector))
    }
}
