/*
 * Immutable UI state pairing a filter page, which holds all filters and the chosen ones, with a
 * category page, which holds the categories and an optional selected index; every field defaults
 * to empty or null.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingRegionUiState(
    val pageFilter: PageFilter = PageFilter(),
    val pageCategory: PageCategory = PageCategory(),
) {

    data class PageFilter(
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList()
    )

    data class PageCategory(
        val eventCategories: List<FavoriteCategory> = emptyList(),
        val selectedCategoryIndex: Int? = null
    )
}
