package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.FlowCollector

class HospitalCategoriesMapCollector(
    private val resultCollector: FlowCollector<List<FavoriteCategory>>,

    ) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
    /**
     * Forwards each state's list unchanged, including empty lists and repeats; emit suspends until
     * downstream accepts it.
     */
    override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
        val hospCats = value.pageCategory.hospitalCategories
        resultCollector.emit(
            hospCats
        )
    }
}
