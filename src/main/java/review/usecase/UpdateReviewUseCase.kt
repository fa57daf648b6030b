package review.usecase

import review.CommentInput
import com.pritalix.android.data.repository.review.ReviewRepository

class UpdateReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    /**
     * Passes the input straight to the repository without checking it.
     */
    suspend fun updateReview(
        model: CommentInput,
    ) = reviewRepository.updateReview(model)
}
