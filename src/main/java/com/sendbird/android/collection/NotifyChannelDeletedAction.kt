/*
 * Tells a collection handler that a channel was deleted, passing along the captured event source
 * and channel URL.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.BaseMessageCollectionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.handler.NotificationCollectionHandler

private class NotifyChannelDeletedAction(
    private val source: CollectionEventSource,
    private val channelUrl: String,
) : (BaseMessageCollectionHandler) -> Unit {
    override fun invoke(h: BaseMessageCollectionHandler) {
        // Message handlers get a group channel context and notification handlers get a feed
        // channel context, and any other handler type is skipped without a call.
        when (h) {
            is MessageCollectionHandler -> h.onChannelDeleted(GroupChannelContext(source), channelUrl)
            is NotificationCollectionHandler -> h.onChannelDeleted(FeedChannelContext(source), channelUrl)
        }
    }
}
