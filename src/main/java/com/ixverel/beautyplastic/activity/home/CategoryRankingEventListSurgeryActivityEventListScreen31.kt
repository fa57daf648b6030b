/*
 * Builds the event list's filter click callback, which hands the chosen filter and the UI state's
 * filter lists to FilterController.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListSurgeryUiState

/**
 * The Int argument is ignored, and state is captured when the lambda is built, so a newer state
 * needs a new lambda.
 */
internal fun eventListScreenDisabledAction(
    controller: FilterController,
    context: Context,
    state: CategoryRankingEventListSurgeryUiState
): (Int, FilterType) -> Unit =
                    { _: Int, selectedFilter: FilterType ->
                        controller.clickFilter(context, selectedFilter, state.pageFilter.allFilters, state.pageFilter.selectedFilters, state.pageFilter.selectedFilters)
                    }
