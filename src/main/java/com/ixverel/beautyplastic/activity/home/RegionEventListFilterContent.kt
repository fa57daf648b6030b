package com.ixverel.beautyplastic.activity.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionUiState

@Composable
fun RegionEventListFilterContent(
  state: CategoryRankingRegionUiState,
  controller: FilterController,
  context: Context,
) {
  // A new click handler is built on each recomposition, so clicks act on the filters currently
  // shown.
  FiltersTabItemComponent(
    filters = state.pageFilter.allFilters,
    selectedFilters = state.pageFilter.selectedFilters,
    onClick = RegionEventListFilterClick(controller, context, state),
  )
}
