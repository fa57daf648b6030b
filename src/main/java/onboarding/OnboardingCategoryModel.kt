package onboarding

/**
 * One category offered in onboarding; the entity fills null fields with empty strings.
 */
data class OnboardingCategoryModel(
    val id: String,
    val name: String,
    val description: String
)
