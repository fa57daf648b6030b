/*
 * Unlike the community state, selectedFilters starts empty here, so no sort is preselected.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingDoctorQnaUiState(
    val allFilters: List<FilterType> = emptyList(),
    val selectedFilters: List<FilterDataV6> = emptyList(),
)
