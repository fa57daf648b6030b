/*
 * Turns an upstream hospital surgery state flow into a flow of hospital category lists by
 * collecting it through ScreenSchemeMapCollector, and the nested Treatments class does the same
 * for a treatments state flow. Nothing runs until collect is called, and each call starts its own
 * collection of the upstream in the caller's coroutine.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeMapFlow(
    private val upstream: Flow<HospitalSurgeryUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        upstream.collect(ScreenSchemeMapCollector(collector))
    }

    class Treatments(
        private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
    ) : Flow<List<FavoriteCategory>> {
        override suspend fun collect(
            collector: FlowCollector<List<FavoriteCategory>>,
        ) {
            upstream.collect(
                ScreenSchemeMapCollector.Treatments(resultCollector = collector)
            )
        }
    }
}
