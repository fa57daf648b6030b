package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class HospitalCategoriesMapCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<HospitalSurgeryUiState> {
    /**
     * Forwards every state's hospital category list, including empty lists and repeats; nothing is
     * deduplicated here.
     */
    override suspend fun emit(value: HospitalSurgeryUiState) {
        collector.emit(value.pageCategory.hospitalCategories)
    }
}
