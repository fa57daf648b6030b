/*
 * Handles a filter tap by passing the tapped FilterType and the full filter list to
 * FilterController.clickFilter, along with the current selection. The selection is read from the
 * UI state when the tap happens, not when this handler is built.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.EventUiState

class RegionEventTreatmentsFilterTap(
    private val controller: FilterController,
    private val context: Context,
    private val filters: List<FilterType>,
    private val state: State<EventUiState>,
) : (Int, FilterType) -> Unit {
    override fun invoke(index: Int, filterType: FilterType) {
        // The index argument does not affect this call, which receives only the filter type.
        controller.clickFilter(
            context = context,
            type = filterType,
            filters = filters,
            selectedFilters = regionEventTreatmentsUiState(state).pageFilter.selectedFilters,
            tempFilters = regionEventTreatmentsUiState(state).pageFilter.selectedFilters
        )
    }
}
