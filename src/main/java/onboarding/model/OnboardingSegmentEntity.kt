/*
 * Holds a segment whose type and name may be null and converts it to OnboardingSegment, with null
 * becoming an empty string.
 */
package onboarding.model

import app.common.model.Displayable
import common.CommentRecord
import onboarding.OnboardingSegment

data class OnboardingSegmentEntity(val type: String?, val name: String?) : CommentRecord, Displayable {
    override fun toModel(): OnboardingSegment = OnboardingSegment(type ?: "", name ?: "")
}
