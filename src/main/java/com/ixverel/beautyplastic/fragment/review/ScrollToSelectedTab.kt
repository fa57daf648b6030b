package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.pager.PagerState

import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState

// 외부에서 viewModel 의 selectedTab 이 바뀌면 pager 를 해당 페이지로 스크롤
suspend fun scrollToSelectedTab(
    s: ReviewTabUiState.ScreenTypeState,
    pagerState: PagerState
) {
    if (s.selectedScreenTabIndex == pagerState.currentPage) return

    // This jumps without animation to selectedScreenTabIndex, only when the pager shows a
    // different page.
    pagerState.scrollToPage(s.selectedScreenTabIndex)
}
