/*
 * Advances a pager one page every four seconds, wrapping from the last page back to the first.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
private suspend fun autoScroll(scope: CoroutineScope, state:PagerState, isStop:Boolean) {
    while (!isStop) {
        delay(4000)
        scope.runCatching {
            state.run {
                // With pageCount 3, page 2 moves to (2 + 1) % 3 = 0; a pageCount of 0 throws
                // inside runCatching, which skips that step.
                val nextPage = (currentPage + 1) % pageCount
                animateScrollToPage(nextPage)
            }
        }
    }
}
