/*
 * Delivers newly added messages to a collection handler, building a message context for group
 * channels or a notification context for feed channels.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler
import com.sendbird.android.message.BaseMessage

private class NotifyMessagesAddedAction(
    private val channel: BaseChannel,
    private val source: CollectionEventSource,
    private val messages: MutableList<BaseMessage>
) : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(h: BaseMessageCollectionHandler) {
        // Handler kind and channel kind must agree: a message handler with a feed channel, or any
        // other pairing, delivers nothing.
        when (h) {
            is MessageCollectionHandler -> {
                if (channel is GroupChannel) {
                    // The context takes the sending status of the first message only, so the list
                    // must not be empty, because an empty list throws IndexOutOfBoundsException
                    // here.
                    h.onMessagesAdded(MessageContext(source, messages[0].sendingStatus), channel, messages)
                }
            }

            is NotificationCollectionHandler -> {
                if (channel is FeedChannel) {
                    h.onMessagesAdded(NotificationContext(source), channel, messages)
                }
            }
        }
    }
}
