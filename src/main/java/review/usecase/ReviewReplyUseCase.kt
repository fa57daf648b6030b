/*
 * Keeps a private ReviewRepository reference supplied at construction time.
 */
package review.usecase

import review.repository.ReviewRepository

class ReviewReplyUseCase(
    private val reviewRepository: ReviewRepository
)
