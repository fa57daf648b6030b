/*
 * Turns a filter tab click into a FilterController.clickFilter call. It passes the context, the
 * clicked filter type and the filter lists from the ui state object captured at construction.
 * pageFilter is read again on each click, so the latest lists of that state object are used.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewListSurgeryUiState

internal class ReviewListFilterClick(
    private val controller: FilterController,
    private val context: Context,
    private val state: CategoryRankingReviewListSurgeryUiState
) : (Int, FilterType) -> Unit {
    override fun invoke(index: Int, filterType: FilterType) {
        controller.clickFilter(
            context,
            filterType,
            state.pageFilter.allFilters,
            state.pageFilter.selectedFilters,
            state.pageFilter.selectedFilters
        )
    }
}
