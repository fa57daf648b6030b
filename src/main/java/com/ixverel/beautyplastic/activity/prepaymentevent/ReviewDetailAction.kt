package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

// Opens the detail of the review currently shown, if any
internal fun reviewDetailAction(state: PrepaymentReviewPhotoViewModel.UiState) {
    val review = state.currentReview
    // When no review is current, nothing runs.
    review?.run {
        runDetail()
    }
}
