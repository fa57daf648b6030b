/*
 * Holds the UI state of the category ranking event-list screen in two parts: the loaded page data
 * with its rank id, and the filter set. Every field has a default, so an empty state needs no
 * arguments.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.etc.CategoryRankingEventListData
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingEventListSurgeryUiState(
    val pageState: PageState = PageState(),
    val pageFilter: PageFilter = PageFilter()
) {
    data class PageState(
        val data: CategoryRankingEventListData? = null,
        val rankId: String? = null,
    )

    /**
     * allFilters lists the offered filter types; selectedFilters holds the user's current choices.
     */
    data class PageFilter(
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList(),
    )
}
