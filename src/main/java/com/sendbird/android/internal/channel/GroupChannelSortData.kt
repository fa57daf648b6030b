/*
 * Holds a snapshot of the four group channel values used to order channels: creation time, last
 * message, name and url. As a data class it compares and hashes by exactly these fields, and
 * `from` builds one straight from a channel.
 */
package com.sendbird.android.internal.channel

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage

/**
 * Raw value of [GroupChannel] referenced for sorting.
 *
 * @property [createdAt] [GroupChannel.getCreatedAt]
 * @property [lastMessage] [GroupChannel.getLastMessage]
 * @property [name] [GroupChannel.getName]
 * @property [url] [GroupChannel.getUrl]
 */
internal data class GroupChannelSortData(
    val createdAt: Long,
    val lastMessage: BaseMessage?,
    val name: String,
    val url: String
) {
    companion object {
        /**
         * Reads each property once, so the result holds the channel's values at the time of the
         * call.
         */
        fun from(groupChannel: GroupChannel): GroupChannelSortData = GroupChannelSortData(
            createdAt = groupChannel.createdAt,
            lastMessage = groupChannel.lastMessage,
            name = groupChannel.name,
            url = groupChannel.url
        )
    }

    /**
     * Replaces the generated form so the last message prints through its summarized form; a null
     * last message prints as null.
     */
    override fun toString(): String {
        return "GroupChannelSortData(" +
            "createdAt=$createdAt, " +
            "lastMessage=${lastMessage?.summarizedToString()}, " +
            "name='$name', " +
            "url='$url')"
    }
}
