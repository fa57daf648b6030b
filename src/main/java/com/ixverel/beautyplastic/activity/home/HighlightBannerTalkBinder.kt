/*
 * Gives each talk highlight banner its own click handler, built from the screen state, the
 * activity, the scope and the pager and list states.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import kotlinx.coroutines.CoroutineScope

// region 이벤트 바인더

/**
 * 하이라이트 배너(토크)의 각 항목에 상세 핸들러를 지정한다.
 * - 탭 정보가 없으면 아무것도 하지 않는다.
 */
internal suspend fun bindHighlightBannerTalk(
    state: CategoryRankingUiState,
    activity: CategoryRankingActivity,
    scope: CoroutineScope,
    pagerState: PagerState,
    list: SnapshotStateList<LazyListState>,
) {
    if (state.pageState.tabInfo.isEmpty()) {
        return
    }

    // If the background or its talk banner list is null, no handler is set.
    state.pageState.background?.highlightBannerTalk?.let {
        // Each handler instance receives its own banner.
        it.forEach { banner ->
            banner.detailHandler = HighlightBannerTalkClickHandler(activity, state, banner, scope, pagerState, list)
        }
    }
}
// endregion
