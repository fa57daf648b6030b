/*
 * Runs a block against a channel's underlying group channel, unwrapping feed channels, and gives
 * null for any channel type other than group or feed.
 */
package com.sendbird.android.channel

internal inline fun <T> BaseChannel.eitherGroupOrFeed(block: (GroupChannel) -> T): T? {
    return when (channelType) {
        ChannelType.GROUP -> block(this as GroupChannel)
        ChannelType.FEED -> block((this as FeedChannel).groupChannel)
        else -> null
    }
}
