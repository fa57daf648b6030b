package review.usecase

import review.CommentInput
import com.pritalix.android.data.repository.review.ReviewRepository

class CreateReviewUseCase(
    private val reviewRepository: ReviewRepository
) {
    /**
     * Passes the input straight to the repository without checking it.
     */
    suspend fun createReview(
        model: CommentInput,
    ) = reviewRepository.createReview(model)
}
