/*
 * Keeps the ReviewRepository it is given and declares no other members.
 */
package review.usecase

import review.repository.ReviewRepository

class GetAskFormMetaUseCase(
    private val reviewRepository: ReviewRepository
)
