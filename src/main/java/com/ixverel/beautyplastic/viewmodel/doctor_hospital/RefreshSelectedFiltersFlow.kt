/*
 * Exposes UI state updates as a cold flow of selected filter lists, wrapping each caller's
 * collector at collection time.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshSelectedFiltersFlow(
    private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
) : Flow<List<FilterDataV6>> {
    override suspend fun collect(
        collector: FlowCollector<List<FilterDataV6>>,
    ) {
        // Collection lasts as long as the upstream flow; if the upstream never completes, this
        // call suspends until it is cancelled.
        upstream.collect(RefreshSelectedFiltersCollector(resultCollector = collector))
    }
}
