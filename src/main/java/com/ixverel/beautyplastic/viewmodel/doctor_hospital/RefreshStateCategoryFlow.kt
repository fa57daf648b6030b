/*
 * Exposes the non-null current categories of an upstream hospital surgery state flow. Each collect
 * collects the upstream again and runs RefreshStateCategoryCollector on every state, so states
 * with no category are dropped.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshStateCategoryFlow(
    private val upstream: Flow<HospitalSurgeryUiState>,
) : Flow<FavoriteCategory> {
    override suspend fun collect(collector: FlowCollector<FavoriteCategory>) {
        upstream.collect(RefreshStateCategoryCollector(collector))
    }
}
