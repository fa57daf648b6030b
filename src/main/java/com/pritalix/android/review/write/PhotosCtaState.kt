package com.pritalix.android.review.write

/**
 * 사진 스텝의 CTA 상태.
 * 텍스트 동의가 안 됐거나, 사진이 있는데 사진 동의가 안 됐으면 SCROLL_TO_AGREEMENT.
 * 그 외에는 ACTIVE.
 */
internal fun photosCtaState(
    agreementState: WriteReviewViewModel.AgreementState,
    photosState: WriteReviewViewModel.PhotosStepState
): AgreementCtaState {
    // With no photos, photo agreement is not required, so only text agreement decides whether the
    // CTA is ACTIVE.
    val showPhotoAgreementChecked =
        !photosState.hasPhotos || agreementState.isPhotoAgreed
    return if (agreementState.isTextAgreed && showPhotoAgreementChecked) AgreementCtaState.ACTIVE
           else AgreementCtaState.SCROLL_TO_AGREEMENT
}
