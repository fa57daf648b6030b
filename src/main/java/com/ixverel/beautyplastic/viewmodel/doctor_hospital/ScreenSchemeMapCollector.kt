package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState

import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeMapCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<HospitalSurgeryUiState> {
    /**
     * Reads pageCategory.hospitalCategories, not a separate scheme field; an empty list still
     * reaches the collector.
     */
    override suspend fun emit(value: HospitalSurgeryUiState) {
        collector.emit(value.pageCategory.hospitalCategories)
    }
}
