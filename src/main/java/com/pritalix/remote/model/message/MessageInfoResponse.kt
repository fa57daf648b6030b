package com.pritalix.remote.model.message

import chat.RichMessage
import com.google.gson.annotations.SerializedName

/**
 * 안내 메시지
 *
 * @property reviewScheme String?
 */
class MessageInfoResponse(
    @SerializedName("review_scheme")
    var reviewScheme: String? = null,
): RichMessage() {

    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        /**
         * reviewScheme stays null when the key is missing, because every constructor parameter
         * defaults to null.
         */
        INFO("message.info"),
        ;

        companion object
    }
}
