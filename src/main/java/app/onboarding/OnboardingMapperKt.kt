package app.onboarding

import onboarding.OnboardingCategoryModel
import onboarding.OnboardingSegment

/**
 * Copies id as it is; the name is the title and the description the subtitle.
 */
fun OnboardingCategoryModel.toOnboardingItemModel(): OnboardingItemModel {
    return OnboardingItemModel(
        id = id,
        title = name,
        subtitle = description
    )
}

fun OnboardingSegment.toOnboardingSegmentModel(): OnboardingSegmentModel {
    return OnboardingSegmentModel(
        type = type,
        name = name
    )
}
