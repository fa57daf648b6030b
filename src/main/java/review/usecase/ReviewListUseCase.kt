/*
 * Loads a review list by handing the request parameters unchanged to the repository's getReviews
 * and returning its result.
 */
package review.usecase

import com.pritalix.android.data.repository.review.ReviewRepository
import com.pritalix.android.data.repository.review.ReviewRequest

class ReviewListUseCase(
    private val reviewRepository: ReviewRepository
) {
    suspend fun loadReviewList(param: ReviewRequest) =
        reviewRepository.getReviews(param)
}
