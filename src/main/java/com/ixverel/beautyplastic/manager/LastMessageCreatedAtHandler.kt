/*
 * After a channel's metadata is read, writes the last-message time in an inverted, fixed-width
 * form, skipping the write when the stored value already matches; a read error is only printed.
 */
package com.ixverel.beautyplastic.manager

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.MetaDataHandler

class LastMessageCreatedAtHandler(private val createdAt: Long, private val channel: GroupChannel) : MetaDataHandler {
    override fun onResult(map: Map<String, String>?, e: SendbirdException?) {
        if (e != null) {
            e.printStackTrace()
            return
        }
        // The width is the 19 digits of Long.MAX_VALUE, and subtracting from it makes newer times
        // smaller strings, so alphabetical order lists the newest first. Example: createdAt
        // 9223372036854775000 gives "0000000000000000807".
        val newCreatedAt = String.format("%0${Long.MAX_VALUE.toString().length}d", Long.MAX_VALUE - createdAt)
        if (map?.get(RealTimeTalkManager.CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key) != newCreatedAt) {
            channel.updateMetaData(
                hashMapOf(RealTimeTalkManager.CustomKey.METADATA_LAST_MESSAGE_CREATED_AT.key to newCreatedAt),
                MetaDataPrintHandler
            )
        }
    }
}
