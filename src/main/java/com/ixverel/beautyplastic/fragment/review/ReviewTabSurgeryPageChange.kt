/*
 * Turns a page index into a pager jump run in the given scope.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReviewTabSurgeryPageChange(private val scope: CoroutineScope, private val state: PagerState) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // The call returns at once, before the suspending scroll ends.
        scope.launch { state.scrollToPage(page) }
    }
}
