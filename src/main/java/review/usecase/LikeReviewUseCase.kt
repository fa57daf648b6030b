package review.usecase

import com.pritalix.android.data.repository.review.ReviewRepository

class LikeReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    /**
     * An empty id throws IllegalArgumentException before the repository is called.
     */
    suspend fun likeReview(reviewId: String) =
        require(reviewId.isNotEmpty()) { "reviewId는 필수입니다." }.run {
            reviewRepository.likeReview(reviewId)
        }
}
