/*
 * Submits the comment input through the repository's likeReview call and returns that call's
 * result.
 */
package review.usecase

import review.CommentInput
import review.repository.ReviewRepository

class SubmitReviewUseCase2(
    private val reviewRepository: ReviewRepository
) {
    suspend fun submitReview(
        model: CommentInput,
    ) = reviewRepository.likeReview(model)
}
