/*
 * Holds a Gson-parsed promotion callout with a non-nullable title and description.
 */
package com.pritalix.remote.model.region

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class PromotionCallOutResponse(
        @JvmField @SerializedName("title") var title: String,
        @JvmField @SerializedName("description") var description: String
) : ContentItem() {

    enum class ModelType(val type: String) {
        CELL("raw.callout_promotion");

        companion object
    }
}
