package review.usecase

import review.CommentInput
import com.pritalix.android.data.repository.review.ReviewRepository

class SubmitReviewUseCase2(
    private val reviewRepository: ReviewRepository
) {
    /**
     * Passes the input straight to the repository without checking it.
     */
    suspend fun submitReview(
        model: CommentInput,
    ) = reviewRepository.submitReview(model)
}
