/*
 * Single image content item for the event_ask_memo.image type, whose only own field is a nullable
 * image string.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/** #이미지 */
data class ContentImageResponse(
    @SerializedName("image") val image: String?,
) : ContentItem() {

    enum class ModelType(val type: String) {
        EVENT_ASK_MEMO_IMAGE("event_ask_memo.image");

        companion object
    }
}
