// Stand-in for the Sendbird Chat SDK's callback interfaces (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.handler

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.collection.FeedChannelContext
import com.sendbird.android.collection.NotificationContext
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.collection.GroupChannelContext
import com.sendbird.android.collection.MessageContext
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.user.User

fun interface CompletionHandler {
    fun onResult(e: SendbirdException?)
}

fun interface ConnectHandler {
    fun onConnected(user: User?, e: SendbirdException?)
}

fun interface DisconnectHandler {
    fun onDisconnected()
}

interface InitResultHandler {
    fun onMigrationStarted()
    fun onInitFailed(e: SendbirdException)
    fun onInitSucceed()
}

fun interface MetaDataHandler {
    fun onResult(map: Map<String, String>?, e: SendbirdException?)
}

fun interface GroupChannelCallbackHandler {
    fun onResult(channel: GroupChannel?, e: SendbirdException?)
}

fun interface GroupChannelListQueryResultHandler {
    fun onResult(channels: List<GroupChannel>?, e: SendbirdException?)
}

interface PushRequestCompleteHandler {
    fun onComplete(isActive: Boolean, token: String?)
    fun onError(e: SendbirdException)
}

/** Receives channel events for the channels the current user can see. */
abstract class BaseChannelHandler {
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
    open fun onMessageDeleted(channel: BaseChannel, msgId: Long) {}
    open fun onChannelChanged(channel: BaseChannel) {}
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}
}

/**
 * The SDK's group channel handler has more callbacks than these three, such as read and delivery
 * status updates, and this stub has none of those.
 */
abstract class GroupChannelHandler : BaseChannelHandler() {
    open fun onTypingStatusUpdated(channel: GroupChannel) {}
    open fun onUserJoined(channel: GroupChannel, user: User) {}
    open fun onUserLeft(channel: GroupChannel, user: User) {}
}

/** Something that receives what changes in a message collection. */
interface BaseMessageCollectionHandler {
    fun onHugeGapDetected()
}

/** Receives what changes in the message collection of one group channel. */
interface MessageCollectionHandler : BaseMessageCollectionHandler {
    fun onMessagesAdded(context: MessageContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesUpdated(context: MessageContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onMessagesDeleted(context: MessageContext, channel: GroupChannel, messages: List<BaseMessage>)
    fun onChannelUpdated(context: GroupChannelContext, channel: GroupChannel)
    fun onChannelDeleted(context: GroupChannelContext, channelUrl: String)
}

/** Receives what changes in the notification collection of one feed channel. */
interface NotificationCollectionHandler : BaseMessageCollectionHandler {
    fun onMessagesAdded(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onMessagesUpdated(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onMessagesDeleted(context: NotificationContext, channel: FeedChannel, messages: List<BaseMessage>)
    fun onChannelUpdated(context: FeedChannelContext, channel: FeedChannel)
    fun onChannelDeleted(context: FeedChannelContext, channelUrl: String)
}

/** Told the first messages of a collection: first those kept on the device, then those from the service. */
interface MessageCollectionInitHandler {
    fun onCacheResult(cachedList: List<BaseMessage>?, e: SendbirdException?)
    fun onApiResult(apiResultList: List<BaseMessage>?, e: SendbirdException?)
}

fun interface RemoveFailedMessagesHandler {
    fun onResult(requestIds: List<String>?, e: SendbirdException?)
}
