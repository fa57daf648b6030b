/*
 * Message subtype that adds title, text, image and description fields for rich action cards.
 */
package com.ixverel.beautyplastic.model.content.message

open class MessageAction: Message() {

    @JvmField var title: String? = null
    @JvmField var text: String? = null
    @JvmField var image: String? = null
    @JvmField var description: String? = null
}
