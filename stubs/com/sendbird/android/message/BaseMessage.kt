// Stand-in for the Sendbird Chat SDK's message types (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// Messages live in the in-memory chat service (ChannelManager); the JSON form below is this
// stand-in's own and is used to copy a message.
package com.sendbird.android.message

import com.google.gson.JsonObject
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.exception.ErrorCode
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseMessageHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.params.MessageRetrievalParams
import com.sendbird.android.user.Sender

abstract class BaseMessage {
    internal val context: SendbirdContext
    internal val channelManager: ChannelManager

    var messageId: Long = 0
        internal set
    var requestId: String = ""
        internal set
    var channelUrl: String = ""
        internal set
    var channelType: ChannelType = ChannelType.GROUP
        internal set
    var message: String = ""
        internal set
    var customType: String = ""
        internal set
    var data: String = ""
        internal set
    var sender: Sender? = null
        internal set

    /** Times in milliseconds. */
    var createdAt: Long = 0
        internal set
    var updatedAt: Long = 0
        internal set
    var sendingStatus: SendingStatus = SendingStatus.NONE
        internal set
    var parentMessageId: Long = 0
        internal set
    var parentMessage: BaseMessage? = null
        internal set
    var ogMetaData: OGMetaData? = null
        internal set

    internal val reactionList = mutableListOf<Reaction>()
    val reactions: List<Reaction> get() = reactionList.toList()

    /** The type code of the message kind: MESG, FILE or ADMM. */
    internal abstract val typeCode: String

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) {
        this.context = context
        this.channelManager = channelManager
        readJson(obj)
    }

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
    ) {
        this.context = context
        this.channelManager = channelManager
        this.channelUrl = channel.url
        this.channelType = channel.channelType
        this.requestId = requestId
        this.createdAt = createdAt
        this.sender = sender
        this.sendingStatus = sendingStatus
    }

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
        originalMessage: BaseMessage,
    ) : this(context, channelManager, channel, requestId, createdAt, sender, sendingStatus) {
        message = originalMessage.message
        customType = originalMessage.customType
        data = originalMessage.data
        parentMessageId = originalMessage.parentMessageId
        parentMessage = originalMessage.parentMessage
    }

    private fun readJson(obj: JsonObject) {
        messageId = obj.long("message_id")
        requestId = obj.string("req_id")
        channelUrl = obj.string("channel_url")
        channelType = ChannelType.from(obj.string("channel_type"))
        message = obj.string("message")
        customType = obj.string("custom_type")
        data = obj.string("data")
        createdAt = obj.long("created_at")
        updatedAt = obj.long("updated_at")
        sendingStatus = SendingStatus.from(obj.string("sending_status"))
        parentMessageId = obj.long("parent_message_id")
        sender = obj.getAsJsonObject("user")?.let {
            Sender(it.string("user_id"), it.string("nickname"), it.string("profile_url"))
        }
    }

    internal open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("type", typeCode)
        addProperty("message_id", messageId)
        addProperty("req_id", requestId)
        addProperty("channel_url", channelUrl)
        addProperty("channel_type", channelType.value)
        addProperty("message", message)
        addProperty("custom_type", customType)
        addProperty("data", data)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
        addProperty("sending_status", sendingStatus.value)
        addProperty("parent_message_id", parentMessageId)
        sender?.let { s ->
            add("user", JsonObject().apply {
                addProperty("user_id", s.userId)
                addProperty("nickname", s.nickname)
                addProperty("profile_url", s.profileUrl)
            })
        }
    }

    /** A short form for logs. */
    internal fun summarizedToString(): String = "${javaClass.simpleName}(id=$messageId, reqId=$requestId, status=$sendingStatus)"

    override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage) return false
        if (messageId != 0L || other.messageId != 0L) return messageId == other.messageId
        return requestId == other.requestId
    }

    override fun hashCode(): Int = if (messageId != 0L) messageId.hashCode() else requestId.hashCode()

    override fun toString(): String =
        "${javaClass.simpleName}(messageId=$messageId, channelUrl=$channelUrl, customType=$customType, sendingStatus=$sendingStatus)"

    companion object {
        /** Looks a message up by id in the channel the params name. */
        @JvmStatic
        fun getMessage(params: MessageRetrievalParams, handler: BaseMessageHandler?) {
            // This looks only in the in-memory channel manager and ignores params.channelType,
            // whereas the SDK's getMessage asks the server for the message.
            val manager = SendbirdChat.channelManager
            val found = manager.findMessage(params.channelUrl, params.messageId)
            manager.context.post {
                if (found != null) handler?.onResult(found, null)
                else handler?.onResult(null, SendbirdException("Message not found.", ErrorCode.NOT_FOUND))
            }
        }

        internal fun JsonObject.string(key: String): String =
            get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

        internal fun JsonObject.long(key: String): Long =
            get(key)?.takeUnless { it.isJsonNull }?.asLong ?: 0L
    }
}

class UserMessage : BaseMessage {
    override val typeCode: String get() = "MESG"

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) :
        super(context, channelManager, obj)

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus)
}

/** A message the service itself posts into a channel, such as a join or leave notice. */
class AdminMessage : BaseMessage {
    override val typeCode: String get() = "ADMM"

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) :
        super(context, channelManager, obj)

    /**
     * This constructor always sets a sender, whereas in the SDK an admin message has no sender.
     */
    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus)
}

class FileMessage : BaseFileMessage {
    override val typeCode: String get() = "FILE"

    /** Where the file can be read; here a local file: address. */
    var url: String = ""
        internal set
    var name: String = ""
        internal set
    var type: String = ""
        internal set
    var size: Int = 0
        internal set

    internal constructor(context: SendbirdContext, channelManager: ChannelManager, obj: JsonObject) :
        super(context, channelManager, obj) {
        url = obj.string("url")
        name = obj.string("name")
        type = obj.string("file_type")
        size = obj.long("size").toInt()
    }

    internal constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender,
        sendingStatus: SendingStatus,
    ) : super(context, channelManager, channel, requestId, createdAt, sender, sendingStatus)

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("url", url)
        addProperty("name", name)
        addProperty("file_type", type)
        addProperty("size", size)
    }

    override fun copy(): BaseFileMessage = FileMessage(context, channelManager, toJson())
}
