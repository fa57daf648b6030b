/*
 * Holds the icon, texts, sizes and button title of an empty-state item read from JSON by Gson,
 * with ModelType giving the dotted strings for its two kinds.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a no-argument constructor exists, so an absent icon_color
 * key keeps grey_400 instead of null.
 */
data class EmptyResponse(
    @SerializedName("icon")
    private val icon: String? = null,
    @SerializedName("icon_color")
    private val iconColor: String? = "grey_400",
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("view_height")
    private val viewHeight: Int? = null,
    @SerializedName("button_title")
    private val buttonTitle: String? = null,
    @SerializedName("icon_width")
    private val iconWidth: Int? = null,
    @SerializedName("icon_height")
    private val iconHeight: Int? = null
) : ContentItem() {

    enum class ModelType(val value: String) {
        DEFAULT("empty.cell"),
        REGION("empty.cell.region");

        companion object
    }
}
