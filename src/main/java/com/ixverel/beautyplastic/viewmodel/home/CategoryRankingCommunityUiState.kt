/*
 * Holds the sort choices offered on the community ranking screen and the current selection, which
 * starts as the single POPULAR sort.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingCommunityUiState(
    val allFilters: List<FilterType> = emptyList(),
    val selectedFilters: List<FilterDataV6> = listOf(
        FilterDataV6(FilterDataV6.Key.SORT, FilterType.Sort.Type.POPULAR.key, FilterType.Sort.Type.POPULAR.text)
    ),
)
