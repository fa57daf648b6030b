/*
 * Wraps a ReviewRepository, received through the constructor and kept private.
 */
package review.usecase

import com.pritalix.android.data.repository.review.ReviewRepository

class ReviewHideUseCase(
    private val reviewRepository: ReviewRepository
)
