/*
 * Animates the given pager to a page, suspending until the scroll finishes.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(state: PagerState, page: Int) {
    state.animateScrollToPage(page)
}
