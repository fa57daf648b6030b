/*
 * Submits a review request through the repository and maps the response into a Kotlin Result,
 * where a success that carries no data also counts as a failure.
 */
package com.pritalix.android.review.write.usecase

import com.pritalix.android.data.common.ApiException
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.repository.review.ReviewRepository
import com.pritalix.android.data.repository.review.SubmitReviewRequest
import com.pritalix.android.data.repository.review.SubmitReviewResponse

class SubmitReviewUseCase(
    private val reviewRepository: ReviewRepository,
) {
    suspend operator fun invoke(
        request: SubmitReviewRequest,
    ): Result<SubmitReviewResponse> = when (val response = reviewRepository.submitReview(request)) {
        is RepoResponse.Success -> {
            val data = response.data
            // A successful call with null data fails with a plain Exception rather than an
            // ApiException, so callers can tell it apart by type.
            if (data != null) Result.success(data)
            else Result.failure(Exception("리뷰 제출에 성공했지만 응답 데이터가 없습니다."))
        }
        is RepoResponse.Failure -> {
            // An ApiException from the repository is kept; otherwise the repository message, or a
            // fallback when it is empty, goes into a new one.
            val error = (response.throwable as? ApiException)
                ?: ApiException(response.message.ifEmpty { "알 수 없는 오류가 발생했습니다." })
            Result.failure(error)
        }
    }
}
