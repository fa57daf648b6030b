package onboarding

/**
 * The categories offered for surgery and treatments, and the service segments to choose from.
 */
data class OnboardingPreference(
    val surgery:List<OnboardingCategoryModel>,
    val treatments:List<OnboardingCategoryModel>,
    val segments:List<OnboardingSegment>,
)
