/*
 * Static entry point that forwards a stat record to the chat main instance and returns its result.
 */
package com.sendbird.android.internal

import com.sendbird.android.SendbirdChat

object SendbirdStatistics {
    @JvmStatic
    fun appendStat(type: String, data: Map<String, Any>): Boolean {
        return SendbirdChat.sendbirdChatMain.appendStat(type, data)
    }
}
