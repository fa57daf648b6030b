/*
 * Reports the pager's targetPage to the view model through selectedScreenTab, and only when it
 * differs from uiState's pageIndex, so an unchanged page sends nothing.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

class SelectScreenTab(
    private val pagerState: PagerState,
    private val uiState: CommunityComposeViewModel.CommunityUiState,
    private val model: CommunityComposeViewModel,
) {

    suspend fun select() {
        if(pagerState.targetPage == uiState.pageIndex) return
        model.selectedScreenTab(pagerState.targetPage)
    }
}
