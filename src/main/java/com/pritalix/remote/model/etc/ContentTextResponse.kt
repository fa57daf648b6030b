/*
 * A text content item whose body sits in data, with the html flag marking whether that body is
 * HTML. Both fields are private and default to an empty string and false.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/** #텍스트(글자타입) */
open class ContentTextResponse : ContentItem() {
    @SerializedName("is_html")
    private var html: Boolean = false

    @SerializedName("data")
    private var data: String = ""

    enum class ModelType(val type: String) {
        RAW_TEXT("raw.text"),
        RAW_TEXT_AI_SUMMARY("raw.text.ai.summary");     // AI 요약글

        companion object
    }
}
