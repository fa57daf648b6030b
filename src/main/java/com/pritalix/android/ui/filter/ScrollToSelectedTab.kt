/*
 * Scrolls the pager to the selected tab's page, flagging the move so the page observer does not
 * report it back.
 */
package com.pritalix.android.ui.filter

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private suspend fun scrollToSelectedTab(
    pagerState: PagerState,
    tabState: State<FilterTabType>,
    scrollFlag: MutableState<Boolean>,
) {
    // When w() already equals pageIndex, nothing scrolls and the flag is left unchanged.
    if (pagerState.w() != tabState.value.pageIndex) {
        // Set before scrolling, so the collector skips the page emission that this scroll
        // produces.
        scrollFlag.value = true
        pagerState.animateScrollToPage(tabState.value.pageIndex)
    }
}
