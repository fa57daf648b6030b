/*
 * Onboarding segment option that pairs a type string with a name.
 */
package onboarding

data class OnboardingSegment(
    val type:String,
    val name:String
)
