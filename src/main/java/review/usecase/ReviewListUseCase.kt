package review.usecase

import review.SubmitReviewParam
import com.pritalix.android.data.repository.review.ReviewRepository

class ReviewListUseCase(
    private val reviewRepository: ReviewRepository
) {
    /**
     * Passes the parameter straight to the repository without checking it.
     */
    suspend fun loadReviewList(param: SubmitReviewParam) =
        reviewRepository.loadReviewList(param)
}
