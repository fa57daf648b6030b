/*
 * Sums reward points from the concern, content and photos step states, adding a fixed amount for
 * each flag that is true.
 */
package com.pritalix.presentation.viewmodel.review.write

// ========== 포인트 계산 유틸리티 ==========
@Suppress("MagicNumber")
internal fun totalEarnedPoint(
    concernState: WriteReviewViewModel.ConcernStepState,
    contentState: WriteReviewViewModel.ContentStepState,
    photosState: WriteReviewViewModel.PhotosStepState,
): Int {
    // Six flags add 500 each and a photo adds 2000, so the total ranges from 0 to 5000; a photo
    // plus a complete content step gives 2500.
    val additionalPoint = if (concernState.isAdditionalCommentValidated) 500 else 0
    val reasonPoint = if (concernState.isReasonCommentValidated) 500 else 0
    val contentPoint = if (contentState.isStepComplete()) 500 else 0
    val goodPointPoint = if (contentState.isGoodPointCommentValidated) 500 else 0
    val badPointPoint = if (contentState.isBadPointCommentValidated) 500 else 0
    val experiencePoint = if (contentState.isExperienceValidated) 500 else 0
    val photoPoint = if (photosState.hasPhoto) 2000 else 0

    return additionalPoint + reasonPoint +
        contentPoint + goodPointPoint + badPointPoint + experiencePoint +
        photoPoint
}
