/*
 * Handles a tap on a region event list filter tab by forwarding it to the filter controller.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionUiState

class RegionEventListFilterClick(
  private val controller: FilterController,
  private val context: Context,
  private val state: CategoryRankingRegionUiState,
) : (Int, FilterType) -> Unit {
  override fun invoke(filterHeaderIndex: Int, filterType: FilterType) {
    // The filter lists come from the state given at construction, so a handler built from older
    // state acts on those older filters.
    controller.clickFilter(
      context,
      filterType,
      state.pageFilter.allFilters,
      state.pageFilter.selectedFilters,
      state.pageFilter.selectedFilters,

      )
  }
}
