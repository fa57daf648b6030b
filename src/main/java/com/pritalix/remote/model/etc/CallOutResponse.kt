/*
 * Describes a callout banner with images, a delete id and a close-control flag. The title,
 * subtitle and button each arrive as a ColorTextPropertyResponse.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName
import response.text.ColorTextPropertyResponse

/** #콜아웃(배너) */
data class CallOutResponse (
    @SerializedName("delete_id") val deleteId: String?,
    @SerializedName("images") val images: List<ImageResponse>?,
    @SerializedName("sub_title") val subTitle: ColorTextPropertyResponse?,
    @SerializedName("title") val title: ColorTextPropertyResponse?,
    @SerializedName("button") val button: ColorTextPropertyResponse?,
    @SerializedName("is_show_close") val showClose: Boolean?
) : ContentItem() {

    /**
     * Every property above is nullable, so any key may be missing, and a consumer must check each
     * one, showClose included.
     */
    enum class ModelType(val type: String) {
        HOME("raw.callout_home"),
        EVENT_ASK_MEMO_DISTINGUISH("raw.callout_event_ask_memo_distinguish"),
        IXDERIO("raw.callout_ixderio");

        companion object
    }

}
