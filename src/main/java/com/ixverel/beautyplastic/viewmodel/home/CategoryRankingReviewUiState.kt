/*
 * Holds every available filter type and the chosen filter data. Both lists start empty.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingReviewUiState(
    val allFilters: List<FilterType> = emptyList(),
    val selectedFilters: List<FilterDataV6> = emptyList(),
)
