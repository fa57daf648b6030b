/*
 * Handles a page selection by launching a coroutine in the given scope that jumps the pager to
 * that page without animation.
 */
package com.ixverel.beautyplastic.fragment.review

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 시술 탭에서 선택된 페이지로 pager 를 스크롤
class ReviewTabTreatmentsPageChange(
    private val scope: CoroutineScope,
    private val state: PagerState
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        scope.launch {
            state.scrollToPage(page)
        }
    }
}
