/*
 * Forwards a channel update to a collection handler, pairing each handler kind with its matching
 * channel kind and context type.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler

private class NotifyChannelUpdatedAction(
    private val channel: BaseChannel,
    private val source: CollectionEventSource
) : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(h: BaseMessageCollectionHandler) {
        // A handler is called only when the channel fits it: a message handler needs a group
        // channel and a notification handler needs a feed channel, so mismatches and other handler
        // types do nothing.
        when (h) {
            is MessageCollectionHandler -> {
                if (channel is GroupChannel) {
                    h.onChannelUpdated(GroupChannelContext(source), channel)
                }
            }

            is NotificationCollectionHandler -> {
                if (channel is FeedChannel) {
                    h.onChannelUpdated(FeedChannelContext(source), channel)
                }
            }
        }
    }
}
