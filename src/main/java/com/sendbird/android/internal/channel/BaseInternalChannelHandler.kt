package com.sendbird.android.internal.channel

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.caching.MessageUpsertResult
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.poll.PollVoteEvent

/**
 * A BaseInternalChannelHandler is an interface for handling various internal channel events.
 */
internal interface BaseInternalChannelHandler {

    /**
     * Called when a [canceledMessage] is cancelled.
     */
    fun onLocalMessageCancelled(canceledMessage: BaseMessage)

    /**
     * Called when a local message is upserted.
     */
    fun onLocalMessageUpserted(upsertResult: MessageUpsertResult)

    /**
     * Called when [channel]'s message offset timestamp changed.
     */
    fun onMessageOffsetTimestampChanged(channel: BaseChannel)

    /**
     * Called when an update to an existing [message] in a [channel] is acknowledged.
     */
    fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage)

    /**
     * Called when a poll vote event is received.
     */
    fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent)
}
