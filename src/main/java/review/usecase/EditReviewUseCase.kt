/*
 * Passes the comment input to the repository's unscrapReview call, returning its result unchanged.
 */
package review.usecase

import review.CommentInput
import review.repository.ReviewRepository

class EditReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun editReview(
        model: CommentInput,
    ) = reviewRepository.unscrapReview(model)
}
