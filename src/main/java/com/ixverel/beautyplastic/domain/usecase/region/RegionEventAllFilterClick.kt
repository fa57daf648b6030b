/*
 * Turns a filter tap, given as a position and a filter type, into a FilterController.clickFilter
 * call. The position argument is not used. The stored context and the full filter type list are
 * passed along with the currently selected filters.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context

import androidx.compose.runtime.State

import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.EventUiState

class RegionEventAllFilterClick(
    private val controller: FilterController,
    private val context: Context,
    private val filterTypes: List<FilterType>,
    private val state: State<EventUiState>
): (Int, FilterType) -> Unit {

    override fun invoke(
        position: Int,
        uiModel: FilterType
    ) {
        // state.value is read on every click, so the selected filters are the current ones, not
        // those captured at construction.
        controller.clickFilter(context,
            uiModel,
            filterTypes,
            state.value.pageFilter.selectedFilters,
            state.value.pageFilter.selectedFilters)
    }

}
