/*
 * Message holding a full image and a smaller image reference.
 */
package com.ixverel.beautyplastic.model.content.message

class MessageImage: Message() {
    @JvmField var image: String? = null
    @JvmField var smallImage: String? = null
}
