/*
 * Turns a page index into a coroutine launch that jumps the pager to that page without animation.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DoctorHospitalPageScrollCallback(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // This is launched because scrollToPage suspends, so invoke returns before the scroll
        // finishes.
        scope.launch { pagerState.scrollToPage(page) }
    }
}
