/*
 * Jumps the pager to the view model's pageIndex, but skips the jump when the pager already shows
 * that page or a scroll is in progress, so an ongoing drag is not cut off.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

class ScrollToUiPage(
    private val pagerState: PagerState,
    private val uiState: CommunityComposeViewModel.CommunityUiState,
) {

    suspend fun scroll() {
        if (pagerState.currentPage == uiState.pageIndex || pagerState.isScrollInProgress) return
        pagerState.scrollToPage(uiState.pageIndex)
    }
}
