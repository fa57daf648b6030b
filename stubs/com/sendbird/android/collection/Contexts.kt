// Stand-in for the Sendbird Chat SDK's collection event contexts (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.collection

import com.sendbird.android.message.SendingStatus

/** Where a collection event came from. */
enum class CollectionEventSource {
    MESSAGE_INITIALIZE,
    MESSAGE_FILL,
    LOCAL_MESSAGE_PENDING_CREATED,
    LOCAL_MESSAGE_FAILED,
    LOCAL_MESSAGE_RESEND_STARTED,
    EVENT_MESSAGE_SENT,
    EVENT_MESSAGE_RECEIVED,
    EVENT_MESSAGE_UPDATED,
    EVENT_MESSAGE_DELETED,
    EVENT_CHANNEL_CHANGED,
    EVENT_CHANNEL_DELETED,
    CHANNEL_CHANGELOG,
    MESSAGE_CHANGELOG,
}

open class BaseMessageContext internal constructor(
    val collectionEventSource: CollectionEventSource,
    val messagesSendingStatus: SendingStatus?,
) {
    override fun toString(): String =
        "BaseMessageContext(collectionEventSource=$collectionEventSource, messagesSendingStatus=$messagesSendingStatus)"
}

class MessageContext internal constructor(
    collectionEventSource: CollectionEventSource,
    messagesSendingStatus: SendingStatus,
) : BaseMessageContext(collectionEventSource, messagesSendingStatus)

open class BaseChannelContext internal constructor(val collectionEventSource: CollectionEventSource) {
    override fun toString(): String = "${javaClass.simpleName}(collectionEventSource=$collectionEventSource)"
}

class GroupChannelContext internal constructor(collectionEventSource: CollectionEventSource) :
    BaseChannelContext(collectionEventSource)

class FeedChannelContext internal constructor(collectionEventSource: CollectionEventSource) :
    BaseChannelContext(collectionEventSource)
