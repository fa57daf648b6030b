package com.pritalix.android.review.write

/**
 * 사진 동의 행을 별도 행으로 표시할지 여부.
 *
 * 조건 (모두 만족해야 표시):
 *   1. Variation A
 *   2. 인트로에서 사진 동의를 하지 않음
 *   3. 사진이 있거나, 사진 동의 행이 한 번이라도 표시됐었음
 */
internal fun isPhotoAgreementRowVisible(
    variation: ReviewAgreementVariation,
    agreementState: WriteReviewViewModel.AgreementState,
    photosState: WriteReviewViewModel.PhotosStepState
): Boolean {
    // Once shown, the row stays visible after all photos are removed, because
    // hasShownPhotoAgreementRow alone satisfies the third condition.
    return variation == ReviewAgreementVariation.A
        && !agreementState.isPhotoAgreedOnIntro
        && (photosState.hasPhotos || agreementState.hasShownPhotoAgreementRow)
}
