/*
 * Forwards the comment input to the repository's unlikeReview call and returns whatever it
 * returns.
 */
package review.usecase

import review.CommentInput
import review.repository.ReviewRepository

class CreateReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun createReview(
        model: CommentInput,
    ) = reviewRepository.unlikeReview(model)
}
