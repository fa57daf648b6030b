package onboardingremote

import app.result.Result2
import onboarding.model.OnboardingPreferenceEntity as OnboardingDomain

/**
 * The user's onboarding preferences on the server: the categories offered, the chosen service and
 * the chosen categories.
 */
interface OnboardingPreferenceRemoteDataSource {
    suspend fun getOnboardingPreference(): Result2<OnboardingDomain>

    suspend fun updateServicePreference(servicePreference: String): Result2<Unit>

    /**
     * Saves the chosen category ids together with the service segment.
     */
    suspend fun submitUserPreference(categoryIds: List<String>, segment: String): Result2<Unit>
}
