/*
 * Holds an exhibition card with two title lines, integer theme tags, a thumbnail colour and an
 * optional image, plus the events inside it.
 */
package com.pritalix.remote.model.event

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class ExhibitionResponse(
        @SerializedName("title1") val title1: String = "",
        @SerializedName("title2") val title2: String = "",
        @SerializedName("theme_tags") val tags: List<Int> = emptyList(),
        @SerializedName("bg_thumbnail_color") val thumbnailBackground: String = "",
        @SerializedName("bg_thumbnail_image") val thumbnailImage: String? = null

) : ContentItem() {
    /**
     * Because events is declared in the body, it is left out of the data class equals, hashCode,
     * toString and copy. Two exhibitions with matching constructor values therefore compare equal
     * whatever their events.
     */
    @SerializedName("events") var events: List<ContentItem> = emptyList()

    enum class ModelType(val value: String) {
        CELL("crm_exhibition.cell.feed");

        companion object
    }
}
