package reviewflow

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.repository.review.ReviewRepository
import usecase.UnscrapUseCase

/**
 * Takes back the scrap of a review through the repository.
 */
class ReviewFlowG<T : ReviewGettable>(
    private val reviewRepository: ReviewRepository
) : UnscrapUseCase<T> {
    override suspend fun execute(model: T): Gettable? = reviewRepository.unscrap(model)
}
