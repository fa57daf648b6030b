/*
 * Moves the pager to the given page without animation, launching in the supplied scope because
 * scrollToPage suspends and the caller cannot.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (Int) -> Unit {

    override fun invoke(psn: Int) {
        scope.launch {
            pagerState.scrollToPage(psn)
        }
    }
}
