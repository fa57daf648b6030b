package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 하이라이트 배너(의사 Q&A) 터치 시 의사 Q&A 탭으로 이동하고 배너 스킴을 연다
 */
suspend fun highlightBannerDetailHandlers(
  state: CategoryRankingUiState,
  activity: CategoryRankingActivity,
  scope: CoroutineScope,
  pagerState: PagerState,
  mutableStateNestedScrollsList: SnapshotStateList<LazyListState>
) {
  // With no tabs there is no Q&A tab to move to, so the banners keep their existing detailHandler.
  if (state.pageState.tabInfo.isEmpty()) return

  // A null background or banner list leaves every handler unchanged. The banner scheme is always
  // pushed, even when no tab has the id "doctor_qna".
  state.pageState.background?.highlightBannerDoctor?.forEach { banner ->
    banner.detailHandler = { model ->
      state.pageState.tabInfo.forEachIndexed { index, tabInfo ->
        if (tabInfo.id == "doctor_qna") {
          // The pager move is launched in scope, so the handler returns without waiting for it.
          scope.launch { highlightBannerQnaBlock(pagerState, index, mutableStateNestedScrollsList) }
          EventTracker.shared.sendClickHighlightBanner(
            serviceType = activity.serviceType,
            categoryRanking = state.pageState.mainCategory?.name,
            bannerName = "의사Q&A",
          )
        }
      }
      activity.viewModel?.push(banner.scheme)
    }
  }
}

/**
 * Moves the pager to the Q&A tab at [index] and that tab's list back to its first item. A list
 * shorter than the tabs only moves the pager.
 */
private suspend fun highlightBannerQnaBlock(
  pagerState: PagerState,
  index: Int,
  list: SnapshotStateList<LazyListState>
) {
  pagerState.scrollToPage(index)
  list.getOrNull(index)?.scrollToItem(0)
}
