/*
 * Draws the filter header for the doctor Q&A list: a 1 dp outline line, a spacer band, a divider,
 * then a tab bar. Each filter in the UI state that converts to a tab type becomes a tab. Each tab
 * is kept paired with the filter it came from, so a click hands that original filter to the
 * FilterController along with the current filter lists.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaUiState

class DoctorQnaFilterTabLambda(
    private val state: CategoryRankingDoctorQnaUiState,
    private val controller: FilterController,
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.babiColorScheme.outlineCommon3
                    )
            )
            // The band is 6 dp plus 2 dp, so 8 dp tall, and is filled with the container colour
            // under the outline line.
            Box(
                modifier = Modifier
                    .height(6.dp + 2.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon3)
            )
            HorizontalDividerUnitComponent()
            // The tab bar draws the tab types; a click hands on the filter the tab was made from.
            val tabs = state.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
            // Tab indices follow the filtered list, not allFilters. For example, if allFilters has
            // three entries and the second has no tab type, clicking tab 1 passes the third
            // filter. The same selected list is passed as both the all and the visible selected
            // filters.
            FiltersTabItemComponent(
                tabs = tabs.map { it.first },
                selectedFilters = state.selectedFilters,
                onTabClick = { index, _ ->
                    controller.clickFilter(
                        context = context,
                        filterType = tabs[index].second,
                        allFilters = state.allFilters,
                        allSelectedFilters = state.selectedFilters,
                        visibleSelectedFilters = state.selectedFilters,
                    )
                })
        }
    }
}
