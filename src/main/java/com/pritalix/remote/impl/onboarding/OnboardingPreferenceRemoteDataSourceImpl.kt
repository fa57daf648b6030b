/*
 * Wraps the review API's onboarding calls so that each one returns a Result2 instead of throwing.
 * Any Exception raised by the request or by mapping its payload is caught and returned as a
 * failure. The read converts the response payload to the domain entity. The two writes report
 * success as soon as the request returns without throwing.
 */
package com.pritalix.remote.impl.onboarding

import app.remote.api.ReviewApiService
import onboarding.model.OnboardingPreferenceEntity as OnboardingDomain
import onboardingremote.OnboardingPreferenceRemoteDataSource
import app.onboarding2.OnboardingPreferenceData
import app.result.Result2

class OnboardingPreferenceRemoteDataSourceImpl(
    private val apiService: ReviewApiService,
) : OnboardingPreferenceRemoteDataSource {
    override suspend fun getOnboardingPreference(): Result2<OnboardingDomain> {
        return try {
            val response = apiService.getOnboardingCategories()
            // The cast throws if data is null or of another type, and the catch below turns that
            // into a failure.
            val onboardingDto = response.data as OnboardingPreferenceData
            Result2.success(onboardingDto.toDomain())
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }

    override suspend fun updateServicePreference(servicePreference: String): Result2<Unit> =
        try {
            // The response body is ignored, so any call that does not throw counts as success.
            apiService.updateUserServicePreference(servicePreference)
            Result2.success(Unit)
        } catch (e: Exception) {
            Result2.failure(e)
        }

    /**
     * Each category ID is converted with toInt(), so a non-numeric ID such as "abc" throws
     * NumberFormatException before any request is sent and is returned as a failure.
     */
    override suspend fun submitUserPreference(
        categoryIds: List<String>,
        segment: String,
    ): Result2<Unit> = try {
        // The segment is sent in the same call, so categories and segment are saved together.
        apiService.updateUserPreference(
            categoryIds = categoryIds.map { it.toInt() },
            segment = segment
        )
        Result2.success(Unit)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
