package onboardingrepository

import app.result.Result2
import onboarding.OnboardingPreference
import com.pritalix.domain.model.onboarding.ServicePreferenceType

/**
 * The user's onboarding preferences: the service chosen and the categories of interest.
 */
interface OnboardingPreferenceRepository {
    suspend fun updateServicePreference(type: ServicePreferenceType): Result2<*>

    suspend fun getOnboardingPreference(): Result2<OnboardingPreference>

    /**
     * Saves the chosen category ids together with the service segment.
     */
    suspend fun getCategories(categoryIds: List<String>, segment: String): Result2<*>
}
