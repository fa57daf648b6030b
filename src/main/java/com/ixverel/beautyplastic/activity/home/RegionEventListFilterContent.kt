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
  // The tab bar draws the tab types; a click hands on the filter the tab was made from.
  val tabs = state.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
  FiltersTabItemComponent(
    tabs = tabs.map { it.first },
    selectedFilters = state.pageFilter.selectedFilters,
    onTabClick = { index, _ -> RegionEventListFilterClick(controller, context, state)(index, tabs[index].second) },
  )
}
