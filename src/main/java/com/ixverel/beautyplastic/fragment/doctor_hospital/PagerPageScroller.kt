/*
 * Jumps the pager to a page without animation. Each call launches a coroutine in the given scope,
 * so it returns before the scroll completes.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerPageScroller(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        scope.launch { pagerState.scrollToPage(page) }
    }
}
