/*
 * Callback that ignores the collection it is handed and tells the captured collection that the
 * captured group channel was deleted, tagging the event as coming from the channel changelog.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel

private class CheckChangesAction(
    private val collection: BaseMessageCollection,
    private val channel: GroupChannel,
) : (BaseMessageCollection) -> Unit {
    override fun invoke(h: BaseMessageCollection) {
        collection.notifyChannelDeleted(CollectionEventSource.CHANNEL_CHANGELOG, channel.url)
    }
}
