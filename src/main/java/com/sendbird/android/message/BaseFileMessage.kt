/*
 * Declares a sealed base for file-type messages that adds only an abstract copy on top of
 * BaseMessage. Each constructor forwards its arguments unchanged to the matching BaseMessage
 * constructor. Because the class is sealed, its direct subclasses must be in the same module and
 * package.
 */
package com.sendbird.android.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.user.Sender

sealed class BaseFileMessage : BaseMessage {

    /**
     * Builds the message from a JsonObject and leaves all parsing to BaseMessage.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        obj: JsonObject
    ) : super(context, channelManager, obj)

    /**
     * Builds the message from values passed in directly, with the given sending status, instead of
     * from JSON.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus)

    /**
     * Same as the constructor above, but also passes originalMessage on to BaseMessage.
     */
    constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
        originalMessage: BaseMessage
    ) : super(
        context,
        channelManager,
        channel,
        requestId,
        createdAt,
        sender,
        sendingStatus,
        originalMessage
    )

    /**
     * Subclasses must implement this, and being internal it can only be called from inside this
     * module.
     */
    internal abstract fun copy(): BaseFileMessage
}
