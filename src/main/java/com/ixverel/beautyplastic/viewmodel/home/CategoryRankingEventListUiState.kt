/*
 * Immutable screen state with two parts, category selection and filter selection; all fields have
 * defaults, so a blank state can be built with no arguments and updated through copy.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingEventListUiState(
    val pageCategory: PageCategory = PageCategory(),
    val pageFilter: PageFilter = PageFilter()
) {
    /**
     * mainCategory stays null and midCategories empty until set.
     */
    data class PageCategory(
        val mainCategory: FavoriteCategory? = null,
        val midCategories: List<FavoriteCategory> = emptyList(),
    )

    /**
     * Nothing here checks that selectedFilters match entries in allFilters.
     */
    data class PageFilter(
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList(),
    )
}
