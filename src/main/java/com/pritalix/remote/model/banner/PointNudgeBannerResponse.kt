/*
 * Carries a point nudge banner cell whose only field, title, Gson reads from the "title" key,
 * while ModelType supplies the cell type string.
 */
package com.pritalix.remote.model.banner

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class PointNudgeBannerResponse(
    @SerializedName("title")
    private var title: String
) : ContentItem() {
    enum class ModelType(private val type: String) {
        CELL("point_nudge_banner.cell")
        ;

        fun type(): String {
            return type
        }

        companion object
    }
}
