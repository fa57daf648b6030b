package usecase

import com.pritalix.android.data.repository.review.ReviewRepository

/**
 * One review with its detail, by id.
 */
class GetReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend operator fun invoke(reviewId: String) = reviewRepository.getReview(reviewId)
}
