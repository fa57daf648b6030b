/*
 * Keeps the ReviewRepository it is given and declares no other members.
 */
package review.usecase

import review.repository.ReviewRepository

class GetReviewTagsUseCase(
    private val reviewRepository: ReviewRepository
)
