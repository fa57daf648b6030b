package app.recommendation

import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationResult

/**
 * Fetches the events to recommend for a scrapped banner, grouped into tabs.
 */
interface RecommendationUseCase {
    suspend fun invoke(bannerId: Int): RecommendationResult
}
