/*
 * Models the image-only review filter toggle, whose checked state defaults to false.
 */
package com.pritalix.remote.model.filter

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class ImageOnlyReviewFilterResponse(
    @SerializedName("checked")
    val checked: Boolean = false
) : ContentItem() {
    /**
     * Every instance starts with the inherited type set to the IMAGE_FILTER string.
     */
    init {
        type = ModelType.IMAGE_FILTER.type
    }

    enum class ModelType(val type: String) {
        IMAGE_FILTER("review.image.filter"),
        ;

        companion object
    }
}
