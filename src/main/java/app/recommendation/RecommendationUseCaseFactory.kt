/*
 * Chooses the recommendation use case for an app service type and passes the given API service
 * into it.
 */
package app.recommendation

import com.ixverel.beautyplastic.domain.usecase.recommendation.GetSurgeryRecommendationUseCase
import com.ixverel.beautyplastic.domain.usecase.recommendation.GetTreatmentsRecommendationUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import network.ApiService2

object RecommendationUseCaseFactory {
    fun createUseCase(
        type: AppServiceType.Type,
        apiService: ApiService2,
    ): RecommendationUseCase {
        // The when has no else branch, so it must cover every Type value to compile. MY_REGION
        // reuses the surgery use case.
        return when (type) {
            AppServiceType.Type.SURGERY -> GetSurgeryRecommendationUseCase(apiService)
            AppServiceType.Type.TREATMENTS -> GetTreatmentsRecommendationUseCase(apiService)
            AppServiceType.Type.MY_REGION -> GetSurgeryRecommendationUseCase(apiService)
        }
    }
}
