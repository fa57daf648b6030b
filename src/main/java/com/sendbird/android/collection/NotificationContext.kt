package com.sendbird.android.collection

/**
 * A class that provides information about a [CollectionEventSource].
 */
public class NotificationContext internal constructor(
    collectionEventSource: CollectionEventSource
) : BaseMessageContext(
    collectionEventSource = collectionEventSource,
    messagesSendingStatus = null
) {
    /**
     * The prefix tells this context apart from the base context in logs.
     */
    override fun toString(): String = "NotificationContext() ${super.toString()}"
}
