/*
 * Likes a review through the repository; an empty review id throws IllegalArgumentException first.
 */
package review.usecase

import review.Review
import review.repository.ReviewRepository

class LikeReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun likeReview(review: Review) =
        require(review.id.isNotEmpty()) { "reviewId는 필수입니다." }.run {
            reviewRepository.likeReview(review)
        }
}
