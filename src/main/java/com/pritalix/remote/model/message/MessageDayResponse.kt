/*
 * Holds a date message's date as the raw, unparsed string from the "message_date" key, as a
 * ContentItem subtype.
 */
package com.pritalix.remote.model.message

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * 날짜 메시지
 */
class MessageDayResponse(
    @SerializedName("message_date")
    var messageDate: String? = null
) : ContentItem() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        DAY("message.day"),
        ;

        companion object
    }
}
