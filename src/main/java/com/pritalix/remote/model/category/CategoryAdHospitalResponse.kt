/*
 * Holds a Gson-mapped ad category block as a ContentItem, with a title and subtitle pair and a
 * data list that can hold any element kind.
 */
package com.pritalix.remote.model.category

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * data is List<Any>, so Gson fills it with maps, lists, strings, numbers or booleans rather than
 * typed objects.
 */
data class CategoryAdHospitalResponse(
    @SerializedName("data") val data: List<Any>,
    @SerializedName("title") val title: TitleResponse
) : ContentItem() {

    data class TitleResponse(
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String
    )

    enum class ModelType(val type: String) {
        CATEGORY("ad.category"),
        CATEGORY_HOSPITAL("ad.category.hospital");

        companion object
    }

}
