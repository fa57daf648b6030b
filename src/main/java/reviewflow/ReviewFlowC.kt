package reviewflow

import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.repository.review.ReviewRepository
import usecase.UnlikeUseCase

/**
 * Takes back the like of a review through the repository.
 */
class ReviewFlowC<T : ReviewGettable>(
    private val reviewRepository: ReviewRepository
) : UnlikeUseCase<T> {
    override suspend fun execute(model: T): Gettable? = reviewRepository.unlike(model)
}
