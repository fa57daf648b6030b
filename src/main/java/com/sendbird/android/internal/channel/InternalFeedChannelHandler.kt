/*
 * Adapts the public feed channel handler to the internal channel events by handing each of the
 * five `BaseInternalChannelHandler` callbacks to a delegate given at construction. Two additional
 * open hooks have empty bodies for subclasses to override.
 */
package com.sendbird.android.internal.channel

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.FeedChannelHandler
import com.sendbird.android.internal.caching.MessageUpsertResult
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.poll.PollVoteEvent

/**
 * The delegate may be null; each forwarding override uses a safe call, so its event is then
 * silently dropped.
 */
internal abstract class InternalFeedChannelHandler(
    private val internalChannelHandler: BaseInternalChannelHandler?
) : FeedChannelHandler(), BaseInternalChannelHandler {

    override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {
        internalChannelHandler?.onLocalMessageCancelled(canceledMessage)
    }

    override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
        internalChannelHandler?.onLocalMessageUpserted(upsertResult)
    }

    override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
        internalChannelHandler?.onMessageOffsetTimestampChanged(channel)
    }

    override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {
        internalChannelHandler?.onMessageUpdateAckReceived(channel, message)
    }

    /**
     * Does nothing unless a subclass overrides it; no delegate forwarding here.
     */
    open fun onMyLastReadUpdated(channel: BaseChannel, timestamp: Long) {}

    /**
     * Empty by default, like the read hook above.
     */
    open fun onNotificationMessageStatusUpdated(channel: BaseChannel, messages: List<BaseMessage>) {}

    override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {
        internalChannelHandler?.onPollVoteAckReceived(channel, event)
    }
}
