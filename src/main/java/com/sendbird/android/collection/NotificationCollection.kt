/*
 * Keeps a message list for one FeedChannel on top of BaseMessageCollection, with no message
 * filter, and starts listening for channel events as soon as it is built. Commands passed to
 * handleCommand trigger a change check through refresh when the command is not using the
 * WebSocket. A feed-channel handler, registered and removed under a key tied to this instance,
 * marks cached messages as READ when a last-read time arrives and applies notification status
 * updates. Both status paths report changes to the handler as
 * EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED. refreshChannelByApi fetches the channel over the API
 * and rebuilds it through the channel cache manager.
 */
package com.sendbird.android.collection

import androidx.annotation.WorkerThread
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.handler.NotificationCollectionHandler
import com.sendbird.android.internal.caching.MessageUpsertResult
import com.sendbird.android.internal.channel.BaseInternalChannelHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.channel.InternalFeedChannelHandler
import com.sendbird.android.internal.command.EnterForegroundCommand
import com.sendbird.android.internal.command.NetworkConnectedCommand
import com.sendbird.android.internal.command.RefreshNotificationCollectionCommand
import com.sendbird.android.internal.eventdispatcher.EventDispatcher
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageManager
import com.sendbird.android.internal.network.commands.ApiRequest
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.commands.api.channel.feed.GetFeedChannelRequest
import com.sendbird.android.internal.network.commands.api.channel.group.GetGroupChannelRequest
import com.sendbird.android.internal.network.commands.api.channel.open.GetOpenChannelRequest
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.NotificationMessageStatus
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.poll.PollVoteEvent
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * The [NotificationCollection] represents a collection of [BaseMessage]s to a channel for a user.
 */
public class NotificationCollection : BaseMessageCollection<FeedChannel> {

    /**
     * The key includes this object's identity hash, so two collections normally subscribe under
     * different keys; unregisterEventHandler must use this same value to remove the subscription.
     */
    internal val notificationCollectionGroupChannelHandlerId =
        "NOTIFICATION_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        messageManager: MessageManager,
        withEventDispatcher: (handler: (EventDispatcher) -> Unit) -> Unit,
        userId: String,
        channel: FeedChannel,
        params: MessageListParams,
        startingPoint: Long,
        statCollector: StatCollector
    ) : super(
        context = context,
        channelManager = channelManager,
        messageManager = messageManager,
        withEventDispatcher = withEventDispatcher,
        userId = userId,
        channel = channel,
        messageListParams = params,
        startingPoint = startingPoint,
        statCollector = statCollector,
        messageFilter = null
    ) {
        // The property initializer for the handler key runs before this constructor body, so the
        // key is set before subscribing. Events can reach the collection as soon as construction
        // returns.
        this.registerEventHandler()
    }

    /**
     * Refreshes the collection by checking for changes.
     */
    internal fun refresh() {
        this.checkChanges()
    }

    /**
     * Returns the channel for which this collection holds a message list.
     *
     * @return A [FeedChannel] for which this collection holds a message list.
     */
    public val feedChannel: FeedChannel
        get() = this._channel

    /**
     * Notification collection variant of message collection handler
     */
    public var notificationCollectionHandler: NotificationCollectionHandler?
        get() = this._baseChannelMessageCollectionHandler as? NotificationCollectionHandler
        set(value) {
            // Clearing with null is always allowed, even after disposal. A non-null handler is
            // stored only while the collection is not disposed; otherwise the previous handler
            // stays and a warning is logged.
            if (value == null || !this.isDisposed) {
                this._baseChannelMessageCollectionHandler = value
            } else {
                Logger.w("MessageCollectionHandler is not set because collection has been disposed")
            }
        }

    override fun handleCommand(command: Command) {
        // The base class handles the command first. The extra refresh below runs only for these
        // three command types, and only when they report that the WebSocket is not in use.
        super.handleCommand(command)
        when (command) {
            is EnterForegroundCommand -> {
                if (!command.isUsingWebSocket) this.refresh()
            }
            is NetworkConnectedCommand -> {
                if (!command.isUsingWebSocket) this.refresh()
            }
            is RefreshNotificationCollectionCommand -> {
                if (!command.isUsingWebSocket) this.refresh()
            }
        }
    }

    private fun updateAllNotificationMessageStatus(messages: List<BaseMessage>) {
        Logger.d(">> updateAllNotificationMessageStatus()")
        // Only messages that updateIfExist reports as present in the cache are kept. For example,
        // if 3 messages arrive and 1 is cached, only that 1 is reported.
        val updated = messages.mapNotNullTo(mutableListOf()) { message ->
            if (this.cachedMessages.updateIfExist(message)) message else null
        }
        // An empty result sends no notification.
        if (updated.isEmpty()) return
        this.notifyMessagesUpdated(
            source = CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED,
            messages = updated
        )
    }

    @WorkerThread
    private fun updateAllNotificationMessageStatusBefore(timestamp: Long) {
        Logger.d(">> updateAllNotificationMessageStatusBefore(ts=$timestamp)")
        // takeWhile stops at the first cached message with createdAt at or after the timestamp, so
        // this assumes the cache iterates oldest first. For example, with createdAt 100, 200 and
        // 300 and ts 250, only the first two are checked, and any that are already READ are
        // skipped.
        val updates = this.cachedMessages.takeWhile { it.createdAt < timestamp }
            .mapNotNull { message ->
                val status = message.notificationMessageStatus
                // READ is set on the object returned by BaseMessage.clone rather than on the
                // cached message. A null clone drops that message from the update.
                if (status != NotificationMessageStatus.READ) BaseMessage.clone(message)?.apply {
                    this.notificationMessageStatus = NotificationMessageStatus.READ
                } else null
            }
        if (updates.isEmpty()) return
        // The cache is updated before listeners are told, so a handler that reads the cache sees
        // the READ status.
        this.cachedMessages.updateAllIfExist(updates)
        this.notifyMessagesUpdated(
            source = CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED,
            messages = updates
        )
    }

    @WorkerThread
    @Throws(SendbirdException::class)
    override fun refreshChannelByApi(): FeedChannel {
        val channelManager = this.channelManager
        val channelType = ChannelType.FEED
        val channelUrl = this.feedChannel.url
        // An empty URL is rejected with SendbirdInvalidArgumentsException before any request is
        // made.
        if (channelUrl.isEmpty()) {
            val exception = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            Logger.w(exception.message)
            throw exception
        }
        channelManager.channelCacheManager.getChannelFromCache(channelUrl)
        val request: ApiRequest<*> = when (channelType) {
            ChannelType.OPEN -> GetOpenChannelRequest(
                channelUrl = channelUrl,
                enableMemberListCache = true,
            )
            ChannelType.GROUP -> GetGroupChannelRequest(
                channelUrl = channelUrl,
                enableMemberListCache = true,
            )
            ChannelType.FEED -> GetFeedChannelRequest(
                channelUrl = channelUrl,
                enableMemberListCache = true,
            )
        }
        Logger.dev("fetching channel from api: $channelUrl")
        // get() waits for the queued request to finish. The result is then matched as either
        // success or failure.
        val response = channelManager.requestQueue.send(request).get() as Response<*>
        return when (response) {
            is Response.Success -> {
                Logger.dev("return from remote")
                // A successful JSON body is turned into a channel by the cache manager with
                // willUpdate set to true, and the result is cast to FeedChannel.
                channelManager.channelCacheManager.createChannel(
                    channelType = channelType,
                    channel = response.value as JsonObject,
                    fromInvite = false,
                    willUpdate = true
                ) as FeedChannel
            }
            is Response.Failure -> throw response.e
        }
    }

    //region event handler
    override fun registerEventHandler() {
        super.registerEventHandler()

        // The base subscriptions are registered first. This subscription adds feed-specific
        // events, and of its callbacks only offset-timestamp changes, last-read updates and
        // notification status updates do anything.
        this.channelManager.subscribeInternal(
            notificationCollectionGroupChannelHandlerId,
            object : InternalFeedChannelHandler(
                /* internalBaseChannelHandler: */ object : BaseInternalChannelHandler {
                    override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
                        this@NotificationCollection.handleMessageOffsetTimestampChanged(channel)
                    }
                    override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {}
                    override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {}
                    override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {}
                    override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {}
                }
            ) {
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}

                override fun onMyLastReadUpdated(channel: BaseChannel, timestamp: Long) {
                    // The event is applied only when isCurrentChannel accepts the event's channel
                    // URL, so events from other channels leave this cache alone.
                    if (isCurrentChannel(channel.url)) {
                        this@NotificationCollection.updateAllNotificationMessageStatusBefore(timestamp)
                    }
                }

                override fun onNotificationMessageStatusUpdated(
                    channel: BaseChannel,
                    messages: List<BaseMessage>
                ) {
                    if (isCurrentChannel(channel.url)) {
                        updateAllNotificationMessageStatus(messages)
                    }
                }
            }
        )
    }

    override fun unregisterEventHandler() {
        // The feed-handler key removed here is the same key used in registerEventHandler.
        // shouldLock is passed as true.
        super.unregisterEventHandler()
        Logger.dev("unregister")
        this.channelManager.unsubscribe(
            shouldLock = true,
            handlerIds = *arrayOf(this.notificationCollectionGroupChannelHandlerId)
        )
    }
    //endregion
}
