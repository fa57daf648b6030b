/*
 * Sends the comment input to the repository's scrapReview call, returning its result as is.
 */
package review.usecase

import review.CommentInput
import review.repository.ReviewRepository

class UpdateReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun updateReview(
        model: CommentInput,
    ) = reviewRepository.scrapReview(model)
}
