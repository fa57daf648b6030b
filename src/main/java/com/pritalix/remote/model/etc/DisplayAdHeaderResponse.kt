/*
 * Header of a display ad hospital detail, giving the logo, background image, region, hospital name
 * and a list of copy items.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Only logoImage is nullable. Because copyItems is List<Any>, Gson fills it with maps, lists,
 * strings, numbers or booleans.
 */
data class DisplayAdHeaderResponse(
    @SerializedName("logo_image") val logoImage: String?,
    @SerializedName("bg_image") val backgroundImage: String,
    @SerializedName("region") val region: String,
    @SerializedName("hospital_name") val hospitalName: String,
    @SerializedName("copy_items") val copyItems: List<Any>,
) : ContentItem() {

    enum class ModelType(val type: String) {
        HEADER("da_detail.hospital.header");

        companion object
    }
}
