/*
 * Builds a warning Message whose init sets its type tag and zeroes its timestamp.
 */
package com.ixverel.beautyplastic.model.content.message

data class MessageWarning(val message: String) : Message() {

    init {
        type = "message.warning"
        timestamp = 0L
    }

}
