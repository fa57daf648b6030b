/*
 * Draws the filter header of the review list: a thin outline strip, an 8 dp filled strip and a
 * divider at the top, then a tab row built from the held state's filters. Filters whose
 * toTabFilterType returns null get no tab. A tab click is handed to the FilterController along
 * with the held Context and the state's filter lists.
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
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewUiState

internal class ReviewListScreenContent(
    private val state: CategoryRankingReviewUiState,
    private val controller: FilterController,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two strips are drawn in this order, the outline colour above the container
            // colour, and together form the section break above the divider and tabs.
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.outlineCommon3)
            )
            Box(
                modifier = Modifier
                    .height(8.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.babiColorScheme.containerCommon3)
            )
            HorizontalDividerUnitComponent()
            // A click forwards the filter the tab was made from. The state held by this instance
            // supplies all filters, and its selection is passed as both selection lists.
            val tabs = state.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
            // tabs keeps each tab type paired with the filter it came from, so a tab index still
            // leads to the right filter after null mappings are skipped. For example, if the
            // second of three filters maps to null, tab index 1 points to the third filter.
            FiltersTabItemComponent(
                tabs = tabs.map { it.first },
                selectedFilters = state.selectedFilters,
                onTabClick = { index, _ ->
                    controller.clickFilter(
                        context = context,
                        filterType = tabs[index].second,
                        allFilters = state.allFilters,
                        allSelectedFilters = state.selectedFilters,
                        visibleSelectedFilters = state.selectedFilters
                    )
                },
            )
        }
    }
}
