/*
 * Maps hospital surgery UI states to their pageCategory.hospitalCategories list and hands it on,
 * one emission per state, while the nested Treatments class applies the same mapping to treatments
 * UI states. Lists go on unfiltered, so empty ones also reach the downstream collector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeMapCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<HospitalSurgeryUiState> {
    override suspend fun emit(value: HospitalSurgeryUiState) {
        collector.emit(value.pageCategory.hospitalCategories)
    }

    class Treatments(
        private val resultCollector: FlowCollector<List<FavoriteCategory>>,

    ) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
        override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
            // Treatments states keep their hospital categories under the same pageCategory field,
            // so the mapping matches the surgery case.
            val hospCats = value.pageCategory.hospitalCategories
            resultCollector.emit(
                hospCats,
            )
        }
    }
}
