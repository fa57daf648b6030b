/*
 * Describes one slide image, read by Gson, with its name, full and small URLs, surgery time,
 * report-blind flag and blur flags.
 */
package com.pritalix.remote.model.image

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class ImageSlideItemResponse: ContentItem() {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("small_image")
    var smallImage: String? = null

    @SerializedName("surgery_time")
    var surgeryTime : String? = null

    @SerializedName("is_report_blind")
    var isReportBlind = false

    @SerializedName("image_blur")
    private val imageBlur: Boolean? = false

    /**
     * Takes imageBlur's construction value, which is false. A later image_blur value from JSON
     * does not carry over, so this changes only when is_image_blur is present.
     */
    @SerializedName("is_image_blur")
    private var isImageBlur: Boolean? = imageBlur

    enum class ModelType(val type: String) {
        RAW_IMAGE("raw.image");

        companion object{}
    }
}
