package com.pritalix.android.review.write

/**
 * 평가 스텝 "다음" 버튼 상태.
 * 스텝 입력이 유효하지 않으면 DISABLED.
 * Variation A: 텍스트 동의 미확인 시 SCROLL_TO_AGREEMENT.
 * 그 외에는 ACTIVE.
 */
internal fun ratingCtaState(
    variation: ReviewAgreementVariation,
    agreementState: WriteReviewViewModel.AgreementState,
    isStepValid: Boolean
): AgreementCtaState {
    // Checked before agreement, so an invalid step shows DISABLED even in variation A without text
    // agreement.
    if (!isStepValid) return AgreementCtaState.DISABLED
    if (variation == ReviewAgreementVariation.A && !agreementState.isTextAgreed) {
        return AgreementCtaState.SCROLL_TO_AGREEMENT
    }
    return AgreementCtaState.ACTIVE
}
