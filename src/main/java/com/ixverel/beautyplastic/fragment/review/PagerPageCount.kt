/*
 * Supplies the pager's page count on demand: the number of treatments bubble tab items in the
 * given screen-type state, read again on each call.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState

internal class PagerPageCount(
    private val state: ReviewTabUiState.ScreenTypeState
) : () -> Int {
    override fun invoke(): Int {
        return state.getBubbleTabItems(AppServiceType.Type.TREATMENTS).size
    }
}
