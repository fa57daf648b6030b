package app.onboarding

import onboarding.OnboardingCategoryModel
import onboarding.OnboardingSegment

/**
 * Copies id, name and preview image URL as they are, with no changes.
 */
fun OnboardingCategoryModel.toOnboardingItemModel(): OnboardingItemModel {
    return OnboardingItemModel(
        id = id,
        name = name,
        previewImageUrl = previewImageUrl
    )
}

fun OnboardingSegment.toOnboardingSegmentModel(): OnboardingSegmentModel {
    return OnboardingSegmentModel(
        type = type,
        name = name
    )
}
