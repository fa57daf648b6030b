/*
 * Function object that, given a page index, launches a coroutine in scope that jumps the pager to
 * that page without animation.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollPageOnChange(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        scope.launch {
            pagerState.scrollToPage(page)
        }
    }
}
