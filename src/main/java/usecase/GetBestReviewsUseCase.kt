package usecase

import review.repository.ReviewRepository

/**
 * The best-reviews section shown under a review.
 */
class GetBestReviewsUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun getBestReviews(reviewId: String) = reviewRepository.getBestReviews(reviewId)
}
