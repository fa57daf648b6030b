/*
 * Reports the surgery sub-tab count as the size of the state's surgery bubble tab items, read
 * again on every call.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabUiState

// 성형 서브탭 개수를 state 에서 조회
class ReviewTabSurgeryPageCount(
    private val state: ReviewTabUiState.ScreenTypeState
) : () -> Int {
    override fun invoke(): Int {
        return state.getBubbleTabItems(AppServiceType.Type.SURGERY).size
    }
}
