package experiment

/**
 * The A/B test deciding whether onboarding offers a skip button.
 */
interface OnboardingSkipVariationBridge {
    suspend fun isSkipEnabled(): Boolean
}
