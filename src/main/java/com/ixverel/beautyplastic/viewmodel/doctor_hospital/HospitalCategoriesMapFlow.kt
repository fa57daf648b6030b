/*
 * Wraps an upstream UI state flow so that collecting it yields only hospital category lists, with
 * HospitalCategoriesMapCollector doing the mapping for each value. Nothing runs until collect is
 * called, and each call collects the upstream again. The nested Treatments class wires the
 * treatments state flow the same way.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HospitalCategoriesMapFlow(
    private val upstream: Flow<HospitalSurgeryUiState>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        upstream.collect(HospitalCategoriesMapCollector(collector))
    }

    class Treatments(
        private val upstream: Flow<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState>,
    ) : Flow<List<FavoriteCategory>> {
        override suspend fun collect(
            collector: FlowCollector<List<FavoriteCategory>>,
        ) {
            upstream.collect(
                HospitalCategoriesMapCollector.Treatments(resultCollector = collector)
            )
        }
    }
}
