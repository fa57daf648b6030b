// Stand-in for the Sendbird UIKit's screen view models (com.sendbird.sdk:uikit), which no registry here serves.
// They read and write the in-memory chat service through its channel objects.
package com.sendbird.uikit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.collection.CollectionEventSource
import com.sendbird.android.collection.GroupChannelContext
import com.sendbird.android.collection.MessageContext
import com.sendbird.android.exception.ErrorCode
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.MessageCollectionHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.GroupChannelUpdateParams
import com.sendbird.android.params.MessageListParams
import com.sendbird.uikit.model.ChannelMessageData
import java.io.File

/** Loads a group channel by url; a connected user may join a public channel they are not in yet. */
private fun loadGroupChannel(channelUrl: String, joinIfPublic: Boolean, done: (GroupChannel?, SendbirdException?) -> Unit) {
    GroupChannel.getChannel(channelUrl) { channel, e ->
        if (channel == null) {
            done(null, e)
            return@getChannel
        }
        val user = SendbirdChat.getCurrentUser()
        if (joinIfPublic && user != null && channel.isPublic && !channel.hasMember(user.userId)) {
            try {
                channel.channelManager.join(channel, user)
            } catch (joinError: SendbirdException) {
                done(null, joinError)
                return@getChannel
            }
        }
        done(channel, null)
    }
}

open class ChannelViewModel(val channelUrl: String, messageListParams: MessageListParams?) : ViewModel() {
    var channel: GroupChannel? = null
        private set
    val messageListParams: MessageListParams? = messageListParams ?: MessageListParams()

    private val messages = MutableLiveData<ChannelMessageData>()
    val messageList: LiveData<ChannelMessageData> get() = messages

    private var collectionHandler: MessageCollectionHandler? = null
    private val manager: ChannelManager get() = SendbirdChat.channelManager

    private val listener = object : ChannelManager.ChannelEventListener {
        override fun onMessagesAdded(channel: GroupChannel, messages: List<BaseMessage>, source: CollectionEventSource) {
            if (channel != this@ChannelViewModel.channel) return
            val shown = messages.filter(::matches)
            if (shown.isEmpty()) return
            publish("EVENT_MESSAGE_ADDED")
            collectionHandler?.onMessagesAdded(MessageContext(source, shown.first().sendingStatus), channel, shown)
        }

        override fun onMessagesUpdated(channel: GroupChannel, messages: List<BaseMessage>) {
            if (channel != this@ChannelViewModel.channel) return
            val shown = messages.filter(::matches)
            if (shown.isEmpty()) return
            publish("EVENT_MESSAGE_UPDATED")
            collectionHandler?.onMessagesUpdated(
                MessageContext(CollectionEventSource.EVENT_MESSAGE_UPDATED, shown.first().sendingStatus), channel, shown,
            )
        }

        override fun onChannelChanged(channel: GroupChannel) {
            if (channel != this@ChannelViewModel.channel) return
            collectionHandler?.onChannelUpdated(GroupChannelContext(CollectionEventSource.EVENT_CHANNEL_CHANGED), channel)
        }

        override fun onChannelDeleted(channelUrl: String) {
            if (channelUrl != this@ChannelViewModel.channelUrl) return
            collectionHandler?.onChannelDeleted(GroupChannelContext(CollectionEventSource.EVENT_CHANNEL_DELETED), channelUrl)
        }
    }

    fun setMessageCollectionHandler(handler: MessageCollectionHandler?) {
        collectionHandler = handler
    }

    /** Loads the channel and its messages; done gets the error, or null once the list is published. */
    internal fun load(done: (SendbirdException?) -> Unit) {
        loadGroupChannel(channelUrl, joinIfPublic = true) { loaded, e ->
            if (loaded == null) {
                done(e)
                return@loadGroupChannel
            }
            channel = loaded
            if (!manager.eventListeners.contains(listener)) manager.eventListeners.add(listener)
            manager.markAsRead(loaded)
            // Publishes every stored message that passes the filter in one list. The UIKit's view
            // model instead loads through a message collection, page by page.
            publish("MESSAGE_INITIALIZE")
            done(null)
        }
    }

    internal fun sendUserMessage(text: String, parentMessageId: Long, done: (SendbirdException?) -> Unit) {
        val target = channel ?: return done(SendbirdException("Channel not found.", ErrorCode.NOT_FOUND))
        try {
            manager.sendUserMessage(target, text, parentMessageId = parentMessageId)
            done(null)
        } catch (e: SendbirdException) {
            done(e)
        }
    }

    internal fun sendFileMessage(file: File, mimeType: String?, done: (SendbirdException?) -> Unit) {
        val target = channel ?: return done(SendbirdException("Channel not found.", ErrorCode.NOT_FOUND))
        try {
            manager.sendFileMessage(target, file, mimeType)
            done(null)
        } catch (e: SendbirdException) {
            done(e)
        }
    }

    /** The channel's messages that the params let through, oldest first. */
    private fun publish(traceName: String) {
        val current = channel ?: return
        messages.value = ChannelMessageData(traceName, manager.messagesOf(current).filter(::matches))
    }

    private fun matches(message: BaseMessage): Boolean {
        val types = messageListParams?.customTypes
        return types.isNullOrEmpty() || message.customType in types
    }

    override fun onCleared() {
        manager.eventListeners.remove(listener)
        super.onCleared()
    }
}

open class ChannelSettingsViewModel(val channelUrl: String) : ViewModel() {
    var channel: GroupChannel? = null
        private set
    private val updated = MutableLiveData<GroupChannel>()
    val channelUpdated: LiveData<GroupChannel> get() = updated

    internal fun load(done: (SendbirdException?) -> Unit) {
        loadGroupChannel(channelUrl, joinIfPublic = false) { loaded, e ->
            channel = loaded
            done(e)
        }
    }

    /** Takes the current user out of the channel. */
    fun leaveChannel(handler: CompletionHandler?) {
        val target = channel
        val user = SendbirdChat.getCurrentUser()
        val error = when {
            target == null -> SendbirdException("Channel not found.", ErrorCode.NOT_FOUND)
            user == null -> SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED)
            else -> try {
                target.channelManager.leave(target, user)
                null
            } catch (e: SendbirdException) {
                e
            }
        }
        SendbirdChat.context.post { handler?.onResult(error) }
    }

    internal fun updateChannel(params: GroupChannelUpdateParams, done: (SendbirdException?) -> Unit) {
        val target = channel ?: return done(SendbirdException("Channel not found.", ErrorCode.NOT_FOUND))
        target.channelManager.updateChannel(target, params)
        updated.value = target
        done(null)
    }
}
