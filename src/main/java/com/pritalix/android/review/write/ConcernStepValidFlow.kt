package com.pritalix.android.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 고민 스텝에서 다음 버튼 활성화 조건:
 * - 고민하던 부위 1개 이상 선택
 * - 고민 이유 1개 이상 선택 또는 이유 없음(isReasonNone) 선택
 */
internal class ConcernStepValidFlow(
    private val source: Flow<WriteReviewViewModel.ConcernStepState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Reasons may be empty only when isReasonNone is set; empty concerns have no such escape
        // and are always invalid.
        source.collect { state ->
            val isValid = state.selectedConcerns.isNotEmpty()
                && (state.selectedReasons.isNotEmpty() || state.isReasonNone)
            collector.emit(isValid)
        }
    }
}
