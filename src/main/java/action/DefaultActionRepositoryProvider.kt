package action

import com.pritalix.android.data.repository.review.ReviewRepository
import repository.ActionRepositoryProvider

/**
 * Always supplies the one repository it was built with.
 */
class DefaultActionRepositoryProvider(
    private val reviewRepository: ReviewRepository
) : ActionRepositoryProvider {
    override fun provide(): ReviewRepository = reviewRepository
}
