/*
 * Passes a filter click on to FilterController.clickFilter, together with the context, the clicked
 * filter type, the view model's available filters and the selected filters from uiState.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context

import androidx.compose.runtime.State

import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class FilterSelectionHandler(
    private val filterController: FilterController,
    private val context: Context,
    private val viewModel: ReviewListComposeViewModel,
    private val uiState: State<ReviewListComposeViewModel.UiState>,
) : (Int, FilterType) -> Unit {
    override fun invoke(currentIndex: Int, filterType: FilterType) {
        // uiState.value is read on each click, so the selection passed is the current one and not
        // one captured when the handler was built.
        filterController.clickFilter(
            context,
            filterType,
            viewModel.filters,
            uiState.value.selectedFilters,
            uiState.value.selectedFilters
        )
    }
}
