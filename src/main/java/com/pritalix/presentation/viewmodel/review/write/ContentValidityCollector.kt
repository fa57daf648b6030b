/*
 * Turns each content-step state into one Boolean and forwards it to the wrapped collector.
 */
package com.pritalix.presentation.viewmodel.review.write

import kotlinx.coroutines.flow.FlowCollector

/**
 * 내용 단계 유효성 컬렉터
 */
internal class ContentValidityCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<WriteReviewViewModel.ContentStepState> {

    override suspend fun emit(value: WriteReviewViewModel.ContentStepState) {
        val hasGoodPoint = value.selectedGoodPoints.isNotEmpty() || value.isGoodPointNone
        val hasBadPoint = value.selectedBadPoints.isNotEmpty() || value.isBadPointNone
        // String length counts chars, so nine characters fail and ten pass; good and bad points
        // each accept their none flag instead of selections.
        val hasExperience = value.experienceText.length >= 10
        collector.emit(hasGoodPoint && hasBadPoint && hasExperience)
    }
}
