package app.recommendation

import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationResult

/**
 * Loads the recommendation tabs shown for a scrapped event's banner; RecommendationUseCaseFactory
 * picks the implementation for the service type.
 */
interface RecommendationUseCase {
    suspend operator fun invoke(bannerId: Int): RecommendationResult
}
