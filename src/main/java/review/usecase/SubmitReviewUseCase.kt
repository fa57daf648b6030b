package review.usecase

import review.SubmitReviewParam
import review.repository.ReviewRepository

/**
 * Sends a written review; the answer carries the new review's id.
 */
class SubmitReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend operator fun invoke(param: SubmitReviewParam) = reviewRepository.submitReview(param)
}
