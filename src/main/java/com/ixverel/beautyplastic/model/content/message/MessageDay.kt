/*
 * Day separator between messages, holding the day as a yyyy-MM-dd string.
 */
package com.ixverel.beautyplastic.model.content.message

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.DateUtils

class MessageDay: Model {

    @JvmField val messageDate: String

    constructor() : super() {
        // The no-argument constructor leaves the date empty and type unset.
        messageDate = ""
    }

    /**
     * Sets the caller's type, and formats timestamp to its calendar day.
     */
    constructor(type: String, timestamp: Long): super() {
        this.type = type
        this.messageDate = DateUtils.formatEpoch("yyyy-MM-dd", timestamp)
    }
}
