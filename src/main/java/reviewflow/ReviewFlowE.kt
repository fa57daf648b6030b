/*
 * Adapts the review repository's scrap call to ScrapUseCase, for any model type that is a
 * ReviewGettable.
 */
package reviewflow

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.repository.review.ReviewRepository
import usecase.ScrapUseCase

/**
 * Scraps a review through the repository.
 */
class ReviewFlowE<T : ReviewGettable>(
    private val reviewRepository: ReviewRepository
) : ScrapUseCase<T> {
    /**
     * Passes on whatever the repository's scrap returns, null included.
     */
    override suspend fun execute(model: T): Gettable? = reviewRepository.scrap(model)
}
