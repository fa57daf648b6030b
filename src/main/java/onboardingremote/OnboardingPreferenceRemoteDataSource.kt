package onboardingremote

import app.result.Result2
import onboarding.OnboardingDomain

/** The server calls behind onboarding: the saved preference, the service type and the chosen interests. */
interface OnboardingPreferenceRemoteDataSource {
    suspend fun getOnboardingPreference(): Result2<OnboardingDomain>

    suspend fun updateServicePreference(servicePreference: String): Result2<Unit>

    suspend fun submitUserPreference(categoryIds: List<String>, segment: String): Result2<Unit>
}
