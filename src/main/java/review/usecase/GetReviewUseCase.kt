/*
 * Loads a review by id; an empty id throws IllegalArgumentException before the repository is
 * called.
 */
package review.usecase

import review.repository.ReviewRepository

class GetReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun getReview(reviewId: String) =
        require(reviewId.isNotEmpty()) { "reviewId는 필수입니다." }.run {
            reviewRepository.getReview(reviewId)
        }
}
