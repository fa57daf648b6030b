package com.pritalix.android.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 평가 스텝 "다음" 버튼 활성화 조건:
 * - 별점 선택됨 (selectedRating > 0)
 * - 시술 정보 선택됨 (eventInfo != null)
 */
internal class RatingStepValidFlow(
    private val source: Flow<WriteReviewViewModel.RatingStepState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits one value per source state, repeats included; a rating of 0 or below counts as
        // unselected.
        source.collect { state ->
            collector.emit(state.selectedRating > 0 && state.eventInfo != null)
        }
    }
}
