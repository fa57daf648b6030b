/*
 * Holds a category whose fields may be null and converts it to OnboardingCategoryModel, with each
 * null field becoming an empty string.
 */
package onboarding.model

import app.common.model.Displayable
import common.CommentRecord
import onboarding.OnboardingCategoryModel

data class OnboardingCategoryEntity(val id: String?, val name: String?, val description: String?) : CommentRecord, Displayable {
    override fun toModel(): OnboardingCategoryModel = OnboardingCategoryModel(id ?: "", name ?: "", description ?: "")
}
