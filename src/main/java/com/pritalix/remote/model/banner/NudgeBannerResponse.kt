/*
 * Holds a nudge banner cell read by Gson. All four fields are nullable, so JSON keys that are
 * absent or null leave them null. ModelType gives the cell type string.
 */
package com.pritalix.remote.model.banner

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class NudgeBannerResponse(
    @SerializedName("title")
    private var title: String?,
    @SerializedName("icon")
    private var icon: String?,
    @SerializedName("background_color_res")
    private var backgroundColorRes: String?,
    @SerializedName("stroke_color")
    private var strokeColor: String?
) : ContentItem() {
    enum class ModelType(private val type: String) {
        CELL("nudge_banner.cell")
        ;

        fun type(): String {
            return type
        }

        companion object
    }
}
