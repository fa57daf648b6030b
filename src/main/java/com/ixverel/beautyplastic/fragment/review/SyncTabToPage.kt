package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.pager.PagerState

import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState

// pager 의 현재 페이지가 선택된 탭과 다르면 콜백으로 현재 페이지를 알림
suspend fun syncTabToPage(
    s: ReviewTabUiState.ScreenTypeState,
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    // When state and pager already agree, the callback is skipped so the current page isn't
    // reported again.
    if (s.selectedScreenTabIndex == pagerState.currentPage) return

    onPageChanged(pagerState.currentPage)
}
