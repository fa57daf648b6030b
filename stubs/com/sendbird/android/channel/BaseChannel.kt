// Stand-in for the Sendbird Chat SDK's channel base type (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.channel

import com.sendbird.android.internal.channel.ChannelManager

abstract class BaseChannel internal constructor(
    internal val channelManager: ChannelManager,
    val url: String,
) {
    abstract val channelType: ChannelType

    var name: String = ""
        internal set
    var coverUrl: String = ""
        internal set
    var customType: String = ""
        internal set
    var data: String = ""
        internal set

    /** Creation time in milliseconds. */
    var createdAt: Long = 0
        internal set

    var isFrozen: Boolean = false
        internal set

    override fun equals(other: Any?): Boolean =
        other is BaseChannel && other.url == url && other.channelType == channelType

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(url=$url, name=$name)"
}

/** A notification feed; it keeps its messages in a group channel. */
class FeedChannel internal constructor(val groupChannel: GroupChannel) :
    BaseChannel(groupChannel.channelManager, groupChannel.url) {
    override val channelType: ChannelType get() = ChannelType.FEED
}
