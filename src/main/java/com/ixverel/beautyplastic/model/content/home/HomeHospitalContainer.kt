/*
 * A hospital card model, filled from JSON through Gson field names, that renders itself by its
 * `type` string. composeContent maps `type` to CONTAINER or DESCRIPTION and passes itself as the
 * gettable to the matching component; any other type renders nothing. The getters turn missing
 * strings into "" so components need no null checks. bindData sets a tap handler only for
 * CONTAINER items, and objectId and the impression overrides identify the item for impression
 * tracking.
 */
package com.ixverel.beautyplastic.model.content.home

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.HomeHospitalContainerItemComponent
import com.ixverel.beautyplastic.compose.component.item.HomeHospitalDescriptionItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import impressions.DiffItem
import navigation.openScheme

data class HomeHospitalContainer(
    private val image: String? = null,
    private val name: String? = null,
    @SerializedName(value = "region", alternate = ["regin"])
    private val region: String? = null,
    private val address: String? = null,
    @SerializedName("star_avg")
    private val starAvg: Float = 0f,
    @SerializedName("badge_label")
    private val badgeLabel: String? = null,
): Model(), ModelComposable, ModelDataBindable, com.ixverel.beautyplastic.model.content.home.HomeHospitalContainerGettable, DiffItem {
    /** `type` values of this model (hospital.container, hospital.description). */
    enum class ModelType(val type: String) {
        CONTAINER("hospital.container"),
        DESCRIPTION("hospital.description");

        companion object {
            /**
             * Returns null for a null or unmatched value, which composeContent and bindData both
             * treat as "do nothing".
             */
            fun fromValue(value: String?): ModelType? = entries.find { it.type == value }
            /**
             * Lists every type string, e.g. ["hospital.container", "hospital.description"].
             */
            fun getValues() = entries.map { it.type }
        }
    }

    @Composable
    override fun composeContent() {
        when (ModelType.fromValue(type)) {
            ModelType.CONTAINER -> HomeHospitalContainerItemComponent(gettable = this)
            ModelType.DESCRIPTION -> HomeHospitalDescriptionItemComponent(gettable = this)
            else -> Unit
        }
    }
    /**
     * Falls back to "" when the region is absent.
     */
    override fun getRegion(): String { return region ?: "" }

    override fun GetImage(): String { return image ?: "" }
    /**
     * Unlike the other getters, the badge label stays nullable, so callers can tell a missing
     * badge from an empty one.
     */
    override fun getBadgeLabel(): String? = badgeLabel
    override fun getName(): String { return name ?: "" }
    override fun getAddress(): String { return address ?: "" }
    override fun getStarAvg(): Float { return starAvg }

    override val impressionCategory: String get() = "hospital_impression"

    /** Prefer numeric id from [scheme] (`/detail/hospitals/{id}?...`), else [id]. */
    override fun objectId(): String? {
        return scheme?.let { HOSPITAL_ID_IN_SCHEME.find(it)?.groupValues?.get(1) } ?: id
    }

    override fun getImpressionObjectType(): String = "hospital"

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // DESCRIPTION and unknown types get no tap handler.
        if (ModelType.fromValue(type) != ModelType.CONTAINER) return

        // The lambda reads scheme when it is invoked, not when it is bound.
        detailHandler = {
            viewModel.openScheme(scheme)
        }
    }

    companion object {
        /**
         * Captures only the run of digits after the hospitals path segment.
         */
        private val HOSPITAL_ID_IN_SCHEME = Regex("""/detail/hospitals/(\d+)""")
    }
}
