package repository

import com.pritalix.android.data.repository.review.ReviewRepository

/**
 * Supplies the review repository that the review action flows work on.
 */
interface ActionRepositoryProvider {
    fun provide(): ReviewRepository
}
