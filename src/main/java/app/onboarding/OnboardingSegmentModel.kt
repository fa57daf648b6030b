/*
 * Holds an onboarding segment's type and name, compared by value.
 */
package app.onboarding

data class OnboardingSegmentModel(
    val type: String,
    val name: String
)
