/*
 * Holds a Gson-parsed expanded region callout: a title plus mission benefit popup data. Both
 * fields are nullable, so a missing JSON key leaves that field null.
 */
package com.pritalix.remote.model.region

import app.remote.model.ContentItem
import com.pritalix.remote.model.mission.MissionBenefitPopupResponse
import com.google.gson.annotations.SerializedName

data class ExpandedRegionCallOutResponse(
        @SerializedName("title") var title: String?,
        @SerializedName("popup_info") var popupInfo: MissionBenefitPopupResponse?
) : ContentItem() {

    enum class ModelType(val type: String) {
        /**
         * This is the only constant, and its type property holds this cell identifier string.
         */
        CELL_EXPANDED_REGION_CALLOUT("expanded_region_callout.cell");

        companion object
    }
}
