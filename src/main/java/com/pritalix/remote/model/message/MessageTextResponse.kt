/*
 * Carries one nullable text body from the "text" key as a ChatMessage, with a single model-type
 * constant "message.text".
 */
package com.pritalix.remote.model.message

import chat.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * @property text String?
 */
class MessageTextResponse(
    @SerializedName("text")
    var text: String? = null
):  ChatMessage() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        TEXT("message.text"),
        ;

        companion object
    }
}
