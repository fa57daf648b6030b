/*
 * Turns each hospital surgery UI state into its pageCategory.hospitalCategories list and hands it
 * to the wrapped collector, while the nested Treatments class does the same for treatments UI
 * states. Each incoming state gives exactly one emission, empty lists included.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class HospitalCategoriesMapCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<HospitalSurgeryUiState> {
    override suspend fun emit(value: HospitalSurgeryUiState) {
        // emit suspends until the downstream collector has handled the list, so a slow consumer
        // also slows the upstream.
        collector.emit(value.pageCategory.hospitalCategories)
    }

    class Treatments(
        private val resultCollector: FlowCollector<List<FavoriteCategory>>,

        ) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
        override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
            val hospCats = value.pageCategory.hospitalCategories
            resultCollector.emit(
                hospCats
            )
        }
    }
}
