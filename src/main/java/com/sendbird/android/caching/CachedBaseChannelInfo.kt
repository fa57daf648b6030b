package com.sendbird.android.caching

import com.sendbird.android.channel.BaseChannel

/**
 * Object which carries a channel and the number of its cached messages
 *
 * @property channel [BaseChannel] whose messages are cached.
 * @property cachedMessageCount Number of cached message
 */
data class CachedBaseChannelInfo(
    val channel: BaseChannel,
    val cachedMessageCount: Int
) {
    // Only the channel URL is printed, not the whole channel.
    override fun toString(): String {
        // The generated equals and hashCode still compare the whole channel; only this string form
        // is shortened.
        return "CachedBaseChannelInfo(channel=${channel.url}, cachedMessageCount=$cachedMessageCount)"
    }
}
