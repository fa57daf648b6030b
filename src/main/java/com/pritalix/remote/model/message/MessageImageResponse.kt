package com.pritalix.remote.model.message

import chat.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * @property image String?
 * @property smallImage String?
 */
class MessageImageResponse(
    @SerializedName("image")
    var image: String? = null,

    @SerializedName("small_image")
    var smallImage: String? = null
) : ChatMessage() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        /**
         * The image and smallImage fields are independent of each other, and either stays null
         * when its key is absent.
         */
        IMAGE("message.image"),
        ;

        companion object
    }
}
