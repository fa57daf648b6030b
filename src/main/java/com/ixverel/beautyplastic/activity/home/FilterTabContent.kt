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
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityUiState

/** 필터 탭 콘텐츠를 컬럼 위에 배치한다. */
@Composable
internal fun FilterTabContent(
    state: CategoryRankingCommunityUiState,
    controller: FilterController,
    context: Context,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 상단 구분선과 영역 간격
        Box(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.babiColorScheme.outlineCommon3)
        )
        // This 8dp band sits between the 1dp outline above and the divider below.
        Box(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(MaterialTheme.babiColorScheme.containerCommon3)
        )
        HorizontalDividerUnitComponent()
        // The click index is ignored. Both selection lists are read from the state of the latest
        // composition, so they hold the selection from before this click.
        // The tab bar draws the tab types; a click hands on the filter the tab was made from.
        val tabs = state.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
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
            },
        )
    }
}
