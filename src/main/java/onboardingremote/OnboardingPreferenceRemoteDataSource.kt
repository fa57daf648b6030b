package onboardingremote

import app.result.Result2

/** The server calls behind onboarding: the saved preference, the service type and the chosen interests. */
interface OnboardingPreferenceRemoteDataSource {
    suspend fun getOnboardingPreference(): Result2

    suspend fun updateServicePreference(servicePreference: String): Result2

    suspend fun submitUserPreference(categoryIds: List<String>, segment: String): Result2
}
