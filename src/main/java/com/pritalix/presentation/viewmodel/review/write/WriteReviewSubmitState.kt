package com.pritalix.presentation.viewmodel.review.write

/**
 * 리뷰 제출 상태: 처음에는 Initial, 요청 중에는 Loading, 응답 후에는 Idle
 */
sealed interface WriteReviewSubmitState {
    data object Initial : WriteReviewSubmitState
    data object Loading : WriteReviewSubmitState
    data object Idle : WriteReviewSubmitState
}
