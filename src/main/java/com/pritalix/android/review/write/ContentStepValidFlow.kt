package com.pritalix.android.review.write

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 내용 스텝에서 다음 버튼 활성화 조건:
 * - 좋았던 점 카테고리 1개 이상 선택 또는 isGoodPointNone=true
 * - 아쉬웠던 점 카테고리 1개 이상 선택 또는 isBadPointNone=true
 * - 경험 텍스트 10자 이상
 */
internal class ContentStepValidFlow(
    private val source: Flow<WriteReviewViewModel.ContentStepState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { state ->
            val isGoodPointValid = state.selectedGoodPoints.isNotEmpty() || state.isGoodPointNone
            val isBadPointValid = state.selectedBadPoints.isNotEmpty() || state.isBadPointNone
            // length counts UTF-16 chars, so spaces count and an emoji can count as 2; 8 letters
            // plus one such emoji passes.
            val isExperienceValid = state.experienceText.length >= 10
            collector.emit(isGoodPointValid && isBadPointValid && isExperienceValid)
        }
    }
}
