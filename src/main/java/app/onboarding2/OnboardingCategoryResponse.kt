package app.onboarding2

import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName
import onboarding.model.OnboardingCategoryEntity

data class OnboardingCategoryResponse(@SerializedName("id") val id: String? = null,
                                      @SerializedName("name") val name: String? = null,
                                      @SerializedName("description") val description: String? = null) : DtoMapper<OnboardingCategoryEntity> {

    override fun toDomain(): OnboardingCategoryEntity {
        // Fields reach the entity unchanged, nulls included; nothing is validated here.
        return OnboardingCategoryEntity(id, name, description)
    }
}
