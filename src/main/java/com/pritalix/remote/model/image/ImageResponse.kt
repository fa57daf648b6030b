/*
 * Gson model of one image with its full and small URLs, order, main flag and before/after tag.
 * Being open, it can be extended by other models.
 */
package com.pritalix.remote.model.image

import android.net.Uri
import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

open class ImageResponse : ContentItem() {

    @SerializedName("image")
    var image: String? = null

    @SerializedName("small_image")
    var smallImage: String? = null

    @SerializedName("surgery")
    var surgeryType: SurgeryType? = null

    @SerializedName("order")
    var order: Int? = null

    @SerializedName("is_main")
    var isMain: Boolean? = null

    @SerializedName("image_uri")
    private var imageUri: Uri? = null

    @SerializedName("is_show_more_text")
    private var isShowMoreText: Boolean = false

    @SerializedName("is_show_full")
    private var isShowFull: Boolean = true

    /**
     * Gson matches these constants by their serialized names, so a JSON value of 0 or "0" reads as
     * BEFORE, and 1 reads as AFTER.
     */
    enum class SurgeryType(val value: Int?) {
        @SerializedName("0")
        BEFORE(0),

        @SerializedName("1")
        AFTER(1);

        companion object {}
    }
}
