package onboarding

/**
 * Lists hold untyped elements, so callers must check or cast each entry.
 */
data class OnboardingPreference(
    val surgery:List<Any>,
    val treatments:List<Any>,
    val segments:List<Any>,
)
