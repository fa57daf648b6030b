/*
 * Holds a Gson-parsed review entry for a ranking carousel cell. Every field is nullable, so any
 * missing key yields null.
 */
package com.pritalix.remote.model.review

import app.remote.model.ContentItem
import com.pritalix.remote.model.event.EventResponse
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

/**
 * imageBlur and isImageBlur map separate JSON keys. Both setters would default to setImageBlur, so
 * the isImageBlur setter is renamed setIsImageBlur to avoid a JVM signature clash.
 */
data class ReviewCarouselResponse(
        @SerializedName("rating") var rating: Int?,
        @SerializedName("text") var text: String?,
        @SerializedName("ranking") var ranking: Int?,
        @SerializedName("main_image") var mainImage: ImageResponse?,
        @SerializedName("event") var event: EventResponse?,
        @SerializedName("image_blur") var imageBlur: Boolean?,
        @SerializedName("is_image_blur") @set:JvmName("setIsImageBlur") var isImageBlur: Boolean?
) : ContentItem() {

    enum class ModelType(val type: String) {
        CELL_RANKING("review.cell.ranking");

        companion object
    }
}
