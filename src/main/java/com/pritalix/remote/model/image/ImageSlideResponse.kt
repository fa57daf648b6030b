/*
 * Holds a slider or gallery of ImageSlideItemResponse entries from the data key, along with a
 * divider flag and a list of URLs.
 */
package com.pritalix.remote.model.image

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class ImageSlideResponse : ContentItem() {

    @SerializedName("data")
    var slideItems: List<ImageSlideItemResponse>? = null

    @SerializedName("is_div_shown")
    var isDivShown: Boolean = false

    /**
     * Starts as an empty list, so it is empty rather than null when the url_list key is missing.
     */
    @SerializedName("url_list")
    val urlList: ArrayList<String> = arrayListOf()

    enum class ModelType(val type: String) {
        IMAGE_SLIDE("image.slide"),
        IMAGE_GALLERY("image.gallery");

        companion object{}
    }
}
