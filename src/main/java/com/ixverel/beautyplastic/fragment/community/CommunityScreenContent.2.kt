package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

import kotlinx.coroutines.launch

@Composable
internal fun CommunityScreenContent(
    model: CommunityComposeViewModel,
    fragment: CommunityComposeFragment
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(color = MaterialTheme.babiColorScheme.bgCommon1)
    ) {
        val state by model.uiState.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        // initialPage is read only when the state is first created; later index changes reach the
        // pager through the effect below.
        val pagerState = rememberPagerState(
            initialPage = state.pageIndex,
            initialPageOffsetFraction = 0f
        ) {
            fragment.tabs.count()
        }
        // Keep the pager in line with the page index held by the view model
        LaunchedEffect(state.pageIndex) {
            // Skips scrolling when the index came from the pager itself, so a running swipe is not
            // cut short.
            if (pagerState.currentPage != state.pageIndex) {
                pagerState.scrollToPage(state.pageIndex)
            }
        }
        // targetPage changes as soon as a scroll aims at a page, so the view model learns the
        // destination before the scroll settles.
        LaunchedEffect(pagerState.targetPage) {
            if (pagerState.targetPage != state.pageIndex) {
                model.updatePageIndex(pagerState.targetPage)
            }
        }
        // currentPage can lag behind targetPage during a scroll, so it is reported on its own.
        LaunchedEffect(pagerState.currentPage) {
            model.updateCurrentPage(pagerState.currentPage)
        }
        HorizontalDividerUnitComponent()
        BubbleTabItemComponent(
            titles = fragment.tabs.map { it.first },
            tabIndex = pagerState.currentPage,
            backgroundColor = BabiColorPalette.blue600,
            onTabSelected = { index ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        )
        HorizontalDividerUnitComponent()
        // Drawn beneath the tab row; an index past the tab list renders nothing.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f)
        ) { index ->
            fragment.tabs.map { it.second }.getOrNull(index)?.invoke()
        }
    }
}
