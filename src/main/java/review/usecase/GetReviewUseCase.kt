package review.usecase

import com.pritalix.android.data.repository.review.ReviewRepository

class GetReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    /**
     * An empty id throws IllegalArgumentException before the repository is called.
     */
    suspend fun getReview(reviewId: String) =
        require(reviewId.isNotEmpty()) { "reviewId는 필수입니다." }.run {
            reviewRepository.getReview(reviewId)
        }
}
