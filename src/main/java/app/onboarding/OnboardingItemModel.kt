package app.onboarding

/**
 * One category button of the onboarding category step: the id it toggles, with its title and
 * subtitle.
 */
data class OnboardingItemModel(
    val id: String,
    val title: String,
    val subtitle: String
)
