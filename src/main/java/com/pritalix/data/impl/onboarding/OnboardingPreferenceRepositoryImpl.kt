/*
 * Bridges onboarding preference operations to a remote data source. The update and the category
 * submission forward their arguments and return the remote result unmodified; only the preference
 * fetch maps a successful response into the domain model and passes failures through.
 */
package com.pritalix.data.impl.onboarding

import com.pritalix.domain.model.onboarding.ServicePreferenceType
import onboarding.OnboardingPreference
import onboardingremote.OnboardingPreferenceRemoteDataSource
import onboardingrepository.OnboardingPreferenceRepository
import app.result.Result2 as ApiResult

/**
 * 온보딩 선호 정보 Repository 구현체
 */
class OnboardingPreferenceRepositoryImpl(
    private val remoteDataSource: OnboardingPreferenceRemoteDataSource
) : OnboardingPreferenceRepository {

    override suspend fun updateServicePreference(type: ServicePreferenceType): ApiResult<*> {
        // The remote call receives the enum constant's name, so renaming a ServicePreferenceType
        // constant changes what is sent.
        return remoteDataSource.updateServicePreference(type.name)
    }

    override suspend fun getOnboardingPreference(): ApiResult<OnboardingPreference> {
        // Callers get the response's surgery, treatment and segment lists as the model.
        return when (val result = remoteDataSource.getOnboardingPreference()) {
            is ApiResult.Success -> ApiResult.success(result.data.toModel())
            is ApiResult.Failure -> result
        }
    }

    override suspend fun getCategories(categoryIds: List<String>, segment: String): ApiResult<*> {
        // The ids and segment go to the remote submit call; nothing is mapped here, and the remote
        // result is returned as is.
        return remoteDataSource.submitUserPreference(
            categoryIds,
            segment
        )
    }
}
