/*
 * Groups surgery, treatment and segment records and converts them to an OnboardingPreference by
 * mapping each element through its own toModel, keeping each list's order and length.
 */
package onboarding.model

import app.common.model.Displayable
import common.CommentRecord
import onboarding.OnboardingPreference

data class OnboardingPreferenceEntity(val surgery: List<OnboardingCategoryEntity>, val treatments: List<OnboardingCategoryEntity>, val segments: List<OnboardingSegmentEntity>) : CommentRecord, Displayable {
    override fun toModel(): OnboardingPreference = OnboardingPreference(
    surgery.map { it.toModel() },
    treatments.map { it.toModel() },
    segments.map { it.toModel() }
    )
}
