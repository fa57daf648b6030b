package app.review.usecase

import onboardingrepository.OnboardingPreferenceRepository

/**
 * 저장소에서 온보딩 선호 데이터를 조회하는 UseCase
 */
class ReviewDetailUseCase(
    private val repository: OnboardingPreferenceRepository,
) {

    /**
     * No caching or error handling here; repository exceptions reach the caller.
     */
    suspend fun fetch() = repository.getOnboardingPreference()
}
