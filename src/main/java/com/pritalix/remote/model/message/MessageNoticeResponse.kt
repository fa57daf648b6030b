package com.pritalix.remote.model.message

import chat.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * 메시지 공지
 *
 * @property title String?
 * @property text String?
 */
data class MessageNoticeResponse(
    @SerializedName("title")
    private var title: String? = null,

    @SerializedName("text")
    private var text: String? = null
): ChatMessage() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        /**
         * As a data class, equality compares only title and text, not state inherited from
         * ChatMessage.
         */
        NOTICE("message.notice"),
        ;

        companion object
    }
}
