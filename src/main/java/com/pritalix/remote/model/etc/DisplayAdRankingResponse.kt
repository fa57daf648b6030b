/*
 * Horizontal hospital ranking block for a display ad detail. contents is nullable and untyped, so
 * Gson fills it with generic maps, lists and primitives.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class DisplayAdRankingResponse(
    @SerializedName("contents") val contents: List<Any>?,
) : ContentItem() {

    enum class ModelType(val type: String) {
        HORIZONTAL("da_detail.hospital.ranking.horizontal");

        companion object
    }
}
