/*
 * Adapts the review repository's like call to LikeUseCase, for any model type that is a
 * ReviewGettable.
 */
package reviewflow

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.repository.review.ReviewRepository
import usecase.LikeUseCase

/**
 * Likes a review through the repository.
 */
class ReviewFlowA<T : ReviewGettable>(
    private val reviewRepository: ReviewRepository
) : LikeUseCase<T> {
    /**
     * Passes on whatever the repository's like returns, null included.
     */
    override suspend fun execute(model: T): Gettable? = reviewRepository.like(model)
}
