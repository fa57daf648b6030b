/*
 * Turns each concern-step state into one Boolean and passes it straight to the wrapped collector.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.FlowCollector

/**
 * 관심 단계 유효성 컬렉터
 */
internal class ConcernValidityCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<WriteReviewViewModel.ConcernStepState> {

    override suspend fun emit(value: WriteReviewViewModel.ConcernStepState) {
        // Valid needs at least one concern plus a reason or the none flag, so an empty concern
        // list is always false.
        val isValid = value.selectedConcerns.isNotEmpty() && (
            value.selectedReasons.isNotEmpty() || value.isReasonNone
        )
        collector.emit(isValid)
    }
}
