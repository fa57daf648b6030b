package app.onboarding2

import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName
import onboarding.model.OnboardingPreferenceEntity

data class OnboardingPreferenceData(
    @SerializedName("surgery") val surgery: List<OnboardingCategoryResponse> = emptyList(),
    @SerializedName("treatments") val treatments: List<OnboardingCategoryResponse> = emptyList(),
    @SerializedName("segment") val segment: List<OnboardingSegmentResponse> = emptyList(),
) : DtoMapper<OnboardingPreferenceEntity> {

    /**
     * Each list maps element by element in order, and an empty list stays empty. Arguments go in
     * surgery, treatments, segment order.
     */
    override fun toDomain(): OnboardingPreferenceEntity {
        return OnboardingPreferenceEntity(
            surgery.map { item -> item.toDomain() },
            treatments.map { item -> item.toDomain() },
            segment.map { item -> item.toDomain() },
        )
    }
}
