/*
 * Turns each rating-step state into one Boolean and forwards it to the wrapped collector.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.FlowCollector

/**
 * 별점 단계 유효성 컬렉터
 */
internal class RatingValidityCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<WriteReviewViewModel.RatingStepState> {

    override suspend fun emit(value: WriteReviewViewModel.RatingStepState) {
        // A rating of zero or below, or missing event info, gives false; rating 3 with event info
        // gives true.
        val isValid = when {
            value.selectedRating <= 0 -> false
            value.eventInfo == null -> false
            else -> true
        }
        collector.emit(isValid)
    }
}
