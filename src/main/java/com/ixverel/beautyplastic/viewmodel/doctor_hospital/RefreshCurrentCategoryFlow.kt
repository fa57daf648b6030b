/*
 * Exposes UI state updates as a cold flow of current categories; each collection subscribes to the
 * upstream state flow again through a new category collector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrentCategoryFlow(
    private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
) : Flow<FavoriteCategory> {
    override suspend fun collect(collector: FlowCollector<FavoriteCategory>) {
        // Each call wraps the caller's collector in its own adapter, so separate collections never
        // share a target and each one suspends on the upstream.
        upstream.collect(
            RefreshCurrentCategoryCollector(resultCollector = collector)
        )
    }
}
