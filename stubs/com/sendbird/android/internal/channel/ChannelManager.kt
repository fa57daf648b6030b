// Stand-in for the Sendbird Chat SDK's channel cache (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// Here it is the whole chat service, kept in memory: channels, members, metadata and messages,
// and it tells channel handlers and open message lists what changed.
package com.sendbird.android.internal.channel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.Role
import com.sendbird.android.collection.CollectionEventSource
import com.sendbird.android.exception.ErrorCode
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.GroupChannelCreateParams
import com.sendbird.android.params.GroupChannelUpdateParams
import com.sendbird.android.user.Member
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class ChannelManager internal constructor(val context: SendbirdContext) {

    /** What an open message list hears about the channels it shows. */
    internal interface ChannelEventListener {
        fun onMessagesAdded(channel: GroupChannel, messages: List<BaseMessage>, source: CollectionEventSource)
        fun onMessagesUpdated(channel: GroupChannel, messages: List<BaseMessage>)
        fun onChannelChanged(channel: GroupChannel)
        fun onChannelDeleted(channelUrl: String)
    }

    private val channels = LinkedHashMap<String, GroupChannel>()
    private val messages = HashMap<String, MutableList<BaseMessage>>()
    private val knownUsers = HashMap<String, User>()
    private var lastMessageId = 0L

    internal val channelHandlers = LinkedHashMap<String, BaseChannelHandler>()
    internal val eventListeners = CopyOnWriteArrayList<ChannelEventListener>()

    @Synchronized
    internal fun groupChannels(): List<GroupChannel> = channels.values.toList()

    @Synchronized
    internal fun findGroupChannel(url: String): GroupChannel? = channels[url]

    @Synchronized
    internal fun findMessage(channelUrl: String, messageId: Long): BaseMessage? =
        messages[channelUrl]?.firstOrNull { it.messageId == messageId }

    /** Messages of a channel, oldest first. */
    @Synchronized
    internal fun messagesOf(channel: GroupChannel): List<BaseMessage> = messages[channel.url]?.toList() ?: emptyList()

    internal fun rememberUser(user: User) {
        knownUsers[user.userId] = user
    }

    /** The user with this id as the service last saw it, or a new one with only the id. */
    @Synchronized
    internal fun knownUser(userId: String): User = knownUsers[userId] ?: User(userId)

    @Synchronized
    internal fun createGroupChannel(params: GroupChannelCreateParams, creator: User): GroupChannel {
        // An empty or already used URL is replaced by a random one. The Sendbird service instead
        // refuses a channel URL that already exists.
        val url = params.channelUrl?.takeIf { it.isNotEmpty() && !channels.containsKey(it) }
            ?: "group_channel_" + UUID.randomUUID().toString().replace("-", "")
        val now = System.currentTimeMillis()
        // isDistinct is only stored. A new channel is always made, while the Sendbird service
        // hands back the existing distinct channel with the same members.
        val channel = GroupChannel(this, url).apply {
            name = params.name ?: ""
            data = params.data ?: ""
            customType = params.customType ?: ""
            coverUrl = params.coverImage?.toURI()?.toString() ?: params.coverUrl ?: ""
            isPublic = params.isPublic
            isSuper = params.isSuper
            isDistinct = params.isDistinct
            createdAt = now
        }
        val operatorIds = params.operators.map { it.userId }.toSet()
        val userIds = (listOf(creator.userId) + params.userIds).distinct()
        userIds.forEach { id ->
            val user = knownUsers[id] ?: if (id == creator.userId) creator else User(id)
            channel.memberMap[id] = Member(user, if (id in operatorIds) Role.OPERATOR else Role.NONE).also { it.joinedAt = now }
            channel.readUntil[id] = now
        }
        channels[url] = channel
        return channel
    }

    internal fun updateChannel(channel: GroupChannel, params: GroupChannelUpdateParams) {
        synchronized(this) {
            params.name?.let { channel.name = it }
            params.data?.let { channel.data = it }
            params.customType?.let { channel.customType = it }
            (params.coverImage?.toURI()?.toString() ?: params.coverUrl)?.let { channel.coverUrl = it }
        }
        notifyChannelChanged(channel)
    }

    internal fun updateMetaData(channel: GroupChannel, metaDataMap: Map<String, String>) {
        synchronized(this) { channel.metaData.putAll(metaDataMap) }
        val map = metaDataMap.toMap()
        context.post { handlersFor(channel).forEach { it.onMetaDataUpdated(channel, map) } }
    }

    /** Adds a user to a public channel, or fails when the user is banned there. */
    internal fun join(channel: GroupChannel, user: User) {
        // The channel is not checked to be public, though the Sendbird service lets users join
        // only public group channels.
        synchronized(this) {
            if (user.userId in channel.bannedUserIds) throw SendbirdException("User is banned.", ErrorCode.BANNED)
            if (channel.hasMember(user.userId)) return
            val now = System.currentTimeMillis()
            channel.memberMap[user.userId] = Member(user, Role.NONE).also { it.joinedAt = now }
            channel.readUntil[user.userId] = now
        }
        postMembershipNotice(channel, user, "USER_JOIN")
        context.post {
            handlersFor(channel).forEach { if (it is GroupChannelHandler) it.onUserJoined(channel, user) }
        }
    }

    internal fun leave(channel: GroupChannel, user: User) {
        synchronized(this) {
            if (channel.memberMap.remove(user.userId) == null) {
                throw SendbirdException("Not a member of the channel.", ErrorCode.NOT_A_MEMBER)
            }
            channel.readUntil.remove(user.userId)
        }
        postMembershipNotice(channel, user, "USER_LEAVE")
        context.post {
            handlersFor(channel).forEach { if (it is GroupChannelHandler) it.onUserLeft(channel, user) }
        }
    }

    internal fun sendUserMessage(
        channel: GroupChannel,
        text: String,
        customType: String? = null,
        data: String? = null,
        parentMessageId: Long = 0,
    ): UserMessage {
        val sender = requireSender(channel)
        val message = UserMessage(context, this, channel, UUID.randomUUID().toString(), System.currentTimeMillis(), sender, SendingStatus.PENDING)
        message.message = text
        message.customType = customType ?: ""
        message.data = data ?: ""
        message.parentMessageId = parentMessageId
        message.parentMessage = if (parentMessageId != 0L) findMessage(channel.url, parentMessageId) else null
        // store marks the message SUCCEEDED before it is returned. The SDK returns a message that
        // is still pending until the service answers.
        store(channel, message, CollectionEventSource.EVENT_MESSAGE_SENT)
        return message
    }

    internal fun sendFileMessage(channel: GroupChannel, file: File, mimeType: String?): FileMessage {
        val sender = requireSender(channel)
        val message = FileMessage(context, this, channel, UUID.randomUUID().toString(), System.currentTimeMillis(), sender, SendingStatus.PENDING)
        // The URL is the local file's own URI and nothing is uploaded. The SDK uploads the file,
        // and the message then carries the service's file URL.
        message.url = file.toURI().toString()
        message.name = file.name
        message.type = mimeType ?: ""
        message.size = file.length().toInt()
        store(channel, message, CollectionEventSource.EVENT_MESSAGE_SENT)
        return message
    }

    internal fun markAsRead(channel: GroupChannel) {
        val userId = context.currentUser?.userId ?: return
        synchronized(this) {
            if (!channel.hasMember(userId)) return
            channel.readUntil[userId] = System.currentTimeMillis()
        }
        notifyChannelChanged(channel)
    }

    internal fun unreadMessageCount(channel: GroupChannel): Int =
        context.currentUser?.userId?.let { unreadMessageCount(channel, it) } ?: 0

    /** Messages of the channel that came after what the member [userId] has read and that others sent. */
    @Synchronized
    internal fun unreadMessageCount(channel: GroupChannel, userId: String): Int {
        val since = channel.readUntil[userId] ?: return 0
        return messages[channel.url]?.count { it.createdAt > since && it.sender?.userId != userId } ?: 0
    }

    /** Changes a kept message's text, custom type or data (null keeps it) and tells everyone listening. */
    internal fun updateMessage(channel: GroupChannel, message: BaseMessage, text: String?, customType: String?, data: String?) {
        synchronized(this) {
            text?.let { message.message = it }
            customType?.let { message.customType = it }
            data?.let { message.data = it }
            message.updatedAt = System.currentTimeMillis()
        }
        val updated = listOf(message)
        context.post {
            eventListeners.forEach { it.onMessagesUpdated(channel, updated) }
            handlersFor(channel).forEach { it.onMessageUpdated(channel, message) }
        }
    }

    private fun requireSender(channel: GroupChannel): Sender {
        val user = context.currentUser ?: throw SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED)
        synchronized(this) {
            if (findGroupChannel(channel.url) == null) throw SendbirdException("Channel not found.", ErrorCode.NOT_FOUND)
            if (!channel.hasMember(user.userId)) throw SendbirdException("Not a member of the channel.", ErrorCode.NOT_A_MEMBER)
            if (user.userId in channel.bannedUserIds) throw SendbirdException("User is banned.", ErrorCode.BANNED)
        }
        return Sender(user)
    }

    /** Gives the message its id, keeps it and tells everyone listening. */
    private fun store(channel: GroupChannel, message: BaseMessage, source: CollectionEventSource) {
        synchronized(this) {
            lastMessageId += 1
            message.messageId = lastMessageId
            message.createdAt = maxOf(message.createdAt, (messages[channel.url]?.lastOrNull()?.createdAt ?: 0L) + 1)
            message.updatedAt = message.createdAt
            message.sendingStatus = SendingStatus.SUCCEEDED
            messages.getOrPut(channel.url) { mutableListOf() }.add(message)
            channel.lastMessage = message
            message.sender?.userId?.let { if (channel.hasMember(it)) channel.readUntil[it] = message.createdAt }
        }
        val added = listOf(message)
        // The service's own notices reach everyone; a user's message is not echoed back to its sender.
        val fromCurrentUser = message !is AdminMessage &&
            message.sender?.userId != null && message.sender?.userId == context.currentUser?.userId
        context.post {
            eventListeners.forEach { it.onMessagesAdded(channel, added, source) }
            handlersFor(channel).forEach {
                if (!fromCurrentUser) it.onMessageReceived(channel, message)
                it.onChannelChanged(channel)
            }
        }
    }

    /** The service's own notice that users joined or left, as an admin message. */
    private fun postMembershipNotice(channel: GroupChannel, user: User, type: String) {
        val notice = AdminMessage(context, this, channel, UUID.randomUUID().toString(), System.currentTimeMillis(), Sender(user), SendingStatus.PENDING)
        notice.customType = AUTO_EVENT_CUSTOM_TYPE
        notice.data = JsonObject().apply {
            addProperty("type", type)
            add("users", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("user_id", user.userId)
                    addProperty("nickname", user.nickname)
                })
            })
        }.toString()
        store(channel, notice, CollectionEventSource.EVENT_MESSAGE_RECEIVED)
    }

    private fun notifyChannelChanged(channel: GroupChannel) {
        context.post {
            eventListeners.forEach { it.onChannelChanged(channel) }
            handlersFor(channel).forEach { it.onChannelChanged(channel) }
        }
    }

    /** Channel events reach the handlers of a connected user who is a member, or of any user for a public channel. */
    private fun handlersFor(channel: GroupChannel): List<BaseChannelHandler> {
        val userId = context.currentUser?.userId ?: return emptyList()
        if (!channel.isPublic && !channel.hasMember(userId)) return emptyList()
        return synchronized(this) { channelHandlers.values.toList() }
    }

    internal companion object {
        const val AUTO_EVENT_CUSTOM_TYPE = "SENDBIRD:AUTO_EVENT_MESSAGE"
    }
}
