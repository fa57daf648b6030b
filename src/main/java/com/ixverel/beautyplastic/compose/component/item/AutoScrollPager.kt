/*
 * Advances a pager one page every four seconds, looping until its coroutine is cancelled; it does
 * nothing when not visible.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.delay

internal suspend fun autoScrollPager(
    pagerState: PagerState,
    visible: Boolean,
) {
    if (!visible) return
    while (true) {
        delay(4000)
        try {
            // The page index wraps, so with 5 pages, page 4 goes to 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        } catch (_: Throwable) {
            // Failures are ignored and the loop keeps going.
        }
    }
}
