/*
 * Immutable screen state that pairs page content with filter data; every field has a default, so a
 * no-argument instance is a valid empty state.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.etc.CategoryInformation
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class CategoryRankingReviewListSurgeryUiState(
    val pageState : PageState = PageState(),
    val pageFilter : PageFilter = PageFilter()
){
    /**
     * Both fields default to null, so readers must handle their absence.
     */
    data class PageState(
        val data : CategoryInformation? = null,
        val rankId : String? = null
    )

    /**
     * Both lists start empty, and nothing here checks that selections match entries in allFilters.
     */
    data class PageFilter(
        val allFilters : List<FilterType> = emptyList(),
        val selectedFilters : List<FilterDataV6> = emptyList()
    )
}
