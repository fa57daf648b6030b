/*
 * A ContentItem for a "more" entry with an optional title and image, shown in the several layouts
 * that ModelType names, including event and hospital variants.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/** #더보기 */
class ContentMoreResponse : ContentItem() {

    @SerializedName("title") var title: String? = null
    @SerializedName("image") var image: String? = null

    /**
     * Nullable Int read straight from the JSON, and null when the key is absent.
     */
    @SerializedName("background_color_res") var backgroundColorRes: Int? = null

    enum class ModelType(val type: String) {
        MORE("raw.more"),
        MORE_FILLED("raw.more.filled"),
        MORE_HORIZONTAL("raw.more.horizontal"),
        MORE_HORIZONTAL_SQUARE("raw.more.horizontal.square"),
        MORE_EVENT("event.more"),           // 이벤트 콤바인 더보기
        MORE_HOSPITAL("hospital.more"),
        MORE_ICON_TEXT("raw.icon.text");

        companion object
    }
}
