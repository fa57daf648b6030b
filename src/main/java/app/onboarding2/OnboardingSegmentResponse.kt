/*
 * Gson DTO for one onboarding segment, whose nullable type and name are copied unchanged into an
 * OnboardingSegmentEntity.
 */
package app.onboarding2

import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName
import onboarding.model.OnboardingSegmentEntity

data class OnboardingSegmentResponse(@SerializedName("type") val type: String? = null,
                                     @SerializedName("name") val name: String? = null) : DtoMapper<OnboardingSegmentEntity> {

    override fun toDomain(): OnboardingSegmentEntity {
        return OnboardingSegmentEntity(type, name)
    }
}
