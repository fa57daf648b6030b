/*
 * Closed set of review-writing outcomes without payload: dismissed, submitted or failed.
 */
package com.pritalix.presentation.viewmodel.review.write

// ========== 이벤트 정의 ==========
sealed class WriteReviewEvent {
    object ReviewDismissed : WriteReviewEvent()
    object ReviewSubmitted : WriteReviewEvent()
    object ReviewFailed : WriteReviewEvent()
}
