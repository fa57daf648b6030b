/*
 * Message that holds a single text body.
 */
package com.ixverel.beautyplastic.model.content.message

class MessageText: Message() {
    @JvmField var text: String? = null
}
