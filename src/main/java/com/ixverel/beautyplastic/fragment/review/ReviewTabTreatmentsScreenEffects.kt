/*
 * Keeps the selected tab index and the pager's current page in step in both directions. Each
 * function returns early when the two already match, so neither one sets off the other again.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState

internal suspend fun syncTabFromPager(
    state: ReviewTabUiState.ScreenTypeState,
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    if (state.selectedScreenTabIndex == pagerState.currentPage) return
    onPageChanged(pagerState.currentPage)
}

internal suspend fun scrollPagerToSelectedTab(
    state: ReviewTabUiState.ScreenTypeState,
    pagerState: PagerState
) {
    if (state.selectedScreenTabIndex == pagerState.currentPage) return
    pagerState.scrollToPage(state.selectedScreenTabIndex)
}
