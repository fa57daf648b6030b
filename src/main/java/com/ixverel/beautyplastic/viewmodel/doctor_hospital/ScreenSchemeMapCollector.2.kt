package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeMapCollector(
    private val resultCollector: FlowCollector<List<FavoriteCategory>>,

) : FlowCollector<HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState> {
    /**
     * Emits every state's hospital categories, empty lists included; identical repeated lists are
     * emitted again each time.
     */
    override suspend fun emit(value: HospitalTreatmentsComposeViewModel.HospitalTreatmentsUiState) {
        val hospCats = value.pageCategory.hospitalCategories
        resultCollector.emit(
            hospCats,
        )
    }
}
