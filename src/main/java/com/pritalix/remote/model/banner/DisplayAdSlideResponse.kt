/*
 * Describes a slide-ad section for Gson, turning the JSON "items" array into DisplayAdResponse
 * entries, with ModelType giving the section type string.
 */
package com.pritalix.remote.model.banner

import com.pritalix.remote.model.etc.DisplayAdResponse
import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class DisplayAdSlideResponse(
    @SerializedName("items")
    private var items: List<DisplayAdResponse>

) : ContentItem() {
    /**
     * type() returns the string given to each constant.
     */
    enum class ModelType(private val type: String) {
        SLIDE_AD("section.slide.ad")
        ;

        fun type(): String {
            return type
        }

        companion object
    }

}
