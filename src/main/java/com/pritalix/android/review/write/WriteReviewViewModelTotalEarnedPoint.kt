/*
 * Sums the points a review has earned so far across its steps: eventFcfsReviewPoint from the
 * rating step's event info, 500 for each validated concern comment or finished content item, and a
 * flat 2000 for photos.
 */
package com.pritalix.android.review.write

suspend fun totalEarnedPoint(
    ratingStepState: WriteReviewViewModel.RatingStepState,
    concernStepState: WriteReviewViewModel.ConcernStepState,
    contentStepState: WriteReviewViewModel.ContentStepState,
    photosStepState: WriteReviewViewModel.PhotosStepState,
): Int {
    // Missing event info or a missing point value adds 0.
    val eventFcfsReviewPoint = ratingStepState.eventInfo?.eventFcfsReviewPoint ?: 0

    val preProcedurePoints =
         (if (concernStepState.isReasonCommentValidated) 500 else 0) +
            (if (concernStepState.isAdditionalCommentValidated) 500 else 0)

    // For example, only satisfaction and experience finished gives 1000 here.
    val mainProcedurePoints =
            (if (contentStepState.isSatisfactionCompleted) 500 else 0) +
            (if (contentStepState.isExperienceValidated) 500 else 0) +
            (if (contentStepState.isGoodPointCommentValidated) 500 else 0) +
            (if (contentStepState.isBadPointCommentValidated) 500 else 0)

     val photoPoints = if (photosStepState.hasPhotos) 2000 else 0

    return eventFcfsReviewPoint +
        preProcedurePoints +
        mainProcedurePoints +
        photoPoints
}
