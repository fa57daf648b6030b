/*
 * Gson reads the data array of surgery photos for a grid item into gridItems, and ModelType gives
 * the item's two layout keys.
 */
package com.pritalix.remote.model.image

import app.model.photo.SurgeryPhotoResponse
import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class ImageGridResponse : ContentItem(){

    @SerializedName("data")
    var gridItems: List<SurgeryPhotoResponse>?= null

    enum class ModelType(val type: String) {
        IMAGE_GRID("image.grid"),
        REVIEW_GRIDCELL("review.gridcell");

        companion object{}
    }
}
