/*
 * Sends file messages one at a time per channel, in the order they were enqueued. enqueue adds an
 * Item to the channel's queue and calls sendFileMessageWithOrder. That method sends the head item
 * only once its command has been set, and holds back every later item until then. When a send
 * finishes, the item's handler runs, the channel's in-flight flag is cleared, and the next item is
 * tried. A successful response is turned into a file message, and the sender, member and channel
 * caches are refreshed before the handler is called.
 */
package com.sendbird.android.internal.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.client.ResponseHandler
import com.sendbird.android.internal.network.commands.api.message.SendFileMessageRequest
import com.sendbird.android.internal.network.commands.ws.CommandFallbackApiHandler
import com.sendbird.android.internal.network.commands.ws.ReceivedFileMessageCommand
import com.sendbird.android.internal.network.commands.ws.ReceivedNewMessageCommand
import com.sendbird.android.internal.network.commands.ws.SendFileMessageCommand
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.message.BaseFileMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.message.SendingStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap

/**
 * This queue is introduced to handle the queue of [SendFileMessageCommand]s.
 * File messages of a channel are sent one at a time in the order they were enqueued,
 * waiting for a file upload to complete before its command is sent.
 */
internal class FileMessageCommandQueue(
    val context: SendbirdContext,
    val channelManager: ChannelManager
) {
    /**
     * Holds one FIFO queue of Items per channel, created lazily by enqueue. Keys use BaseChannel
     * equality, so only channel objects that compare equal share a queue.
     */
    private val sendingFileMessagesMap: ConcurrentMap<BaseChannel, ConcurrentLinkedQueue<Item>> = ConcurrentHashMap()
    /**
     * Set to true while a channel has a command in flight. It is set back to false when the head
     * item is not ready or when a send completes, so at most one file message per channel is sent
     * at a time.
     */
    private val isSendingFileMessageMap: ConcurrentMap<BaseChannel, Boolean> = ConcurrentHashMap()

    /**
     * Sends one command and converts the result into an Either of the created message or an
     * exception. The Boolean passed to handler tells whether the result came from the fallback
     * REST path.
     */
    private fun sendFileMessage(
        channel: BaseChannel,
        sendCommand: SendFileMessageCommand,
        item: Item,
        handler: (Either<BaseFileMessage, SendbirdException>, Boolean) -> Unit
    ) {
        // A fallback handler is attached only when the item asks for it. The fallback rebuilds the
        // command as a REST request for the current user and runs it with
        // sendFileMessageApiBlocking.
        sendCommand.setFallbackApiHandler(
            if (item.useFallbackApi) {
                // This is read once, outside the lambda, so the fallback uses the value the
                // pending message had when the send started.
                val isOpenChannel = item.pendingMessage.isOpenChannel
                CommandFallbackApiHandler {
                    sendFileMessageApiBlocking(
                        sendCommand.toSendFileMessageRequest(
                            isOpenChannel,
                            context.currentUser
                        )
                    )
                }
            } else {
                null
            }
        )
        channelManager.requestQueue.send(
            true,
            sendCommand,
            object : ResponseHandler {
                override fun onResult(result: Response) {
                    when (result) {
                        is Response.Success -> {
                            // Any other response type is reported as a malformed-data failure,
                            // always with fromFallbackApi set to false.
                            if (result.value !is ReceivedNewMessageCommand) {
                                val e = SendbirdMalformedDataException(
                                    "Failed to parse response in sendMessage(). sendCommand=${sendCommand.payload}, received=${result.value}",
                                )
                                Logger.w(e.message)
                                val failure = Response.Failure(e)
                                Logger.dev("send command result: $failure, fromFallbackApi: ${false}")
                                handler(Either.Right(failure.e), false)
                                return
                            }

                            val command = result.value as ReceivedNewMessageCommand
                            try {
                                Logger.dev("handleNewMessageSent(command: $command, channel: ${channel.summarizedToString()})")
                                val message = MessageFactory.createMessage(
                                    channelManager.context,
                                    channelManager,
                                    command
                                )
                                // Throwing here lands in the catch below, so a non-file message
                                // reaches the handler as a failure and is not left unhandled.
                                if (message !is BaseFileMessage) {
                                    val e = SendbirdMalformedDataException(
                                        "Failed to create BaseMessage in handleNewMessageResponse() with command [${command.payload}]"
                                    )
                                    Logger.w(e.message)
                                    throw e
                                }
                                val currentUser = channelManager.context.currentUser
                                // When the echoed message was sent by the current user, the cached
                                // current-user object is refreshed with the sender's latest
                                // properties.
                                if (BaseMessage.belongsTo(message, currentUser)) {
                                    val sender = message._sender
                                    if (sender != null && currentUser != null) {
                                        currentUser.updateProperties(sender)
                                    }
                                }
                                // Only group and feed channels keep members and a last message.
                                // For other channel types the message is not cached here.
                                if (channel is GroupChannel || channel is FeedChannel) {
                                    // eitherGroupOrFeed may yield null, and that case counts as
                                    // "not updated".
                                    val updated = channel.eitherGroupOrFeed { groupChannel ->
                                        val sender = message._sender
                                        val member = groupChannel.getMember(sender?.userId)
                                        if (sender != null && member != null) {
                                            member.updateProperties(sender)
                                        }

                                        // setLastMessageByCreatedAt reports whether the last
                                        // message changed. The channel is upserted only when it
                                        // did, but the message itself is always upserted and
                                        // listeners are notified.
                                        groupChannel.setLastMessageByCreatedAt(message).also { updated ->
                                            if (updated) {
                                                channelManager.channelCacheManager.upsertChannel(channel)
                                            }
                                            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
                                        }
                                    } ?: false

                                    if (updated) {
                                        // onChannelChanged is broadcast only when the last message
                                        // actually changed.
                                        channelManager.broadcast { onChannelChanged(channel) }
                                    }
                                }
                                val success = Response.Success(message)
                                Logger.dev("send command result: $success, fromFallbackApi: ${command.fromFallbackApi}")
                                // The status is marked SUCCEEDED before the handler runs, so the
                                // handler sees the final state.
                                message.sendingStatus = SendingStatus.SUCCEEDED
                                handler(Either.Left(message), command.fromFallbackApi)
                            } catch (e: SendbirdException) {
                                val failure = Response.Failure(e)
                                Logger.dev("send command result: $failure, fromFallbackApi: ${command.fromFallbackApi}")
                                handler(Either.Right(failure.e), command.fromFallbackApi)
                            }
                        }
                        is Response.Failure -> {
                            // Transport failures pass through unchanged, keeping whether the
                            // fallback path produced them.
                            Logger.dev("send command result: $result, fromFallbackApi: ${result.fromFallbackApi}")
                            handler(Either.Right(result.e), result.fromFallbackApi)
                        }
                    }
                }
            }
        )
    }

    /**
     * Blocks the calling thread on the REST request future. Any exception from waiting is wrapped
     * in SendbirdException, and a Failure response's exception is rethrown. A success body is
     * re-read as its JSON string into a ReceivedFileMessageCommand.
     */
    private fun sendFileMessageApiBlocking(request: SendFileMessageRequest): ReceivedFileMessageCommand {
        val result =
            try {
                context.requestQueue.send(request, request.requestId).get()
            } catch (e: Exception) {
                throw SendbirdException(e)
            }
        when (result) {
            is Response.Failure -> {
                throw result.e
            }
            is Response.Success -> {
                val resultJson = result.value.toString()
                return ReceivedFileMessageCommand(resultJson, true)
            }
        }
    }

    /**
     * Gets or creates the channel's queue, appends the item, then tries to send. putIfAbsent makes
     * concurrent first enqueues for one channel share the queue that won the insert.
     */
    internal fun enqueue(channel: BaseChannel, item: Item) {
        Logger.dev("enqueue(channelUrl: ${channel.url}, item: $item)")

        val queue: ConcurrentLinkedQueue<Item> = sendingFileMessagesMap
            .let {
                it[channel] ?: run {
                    val newQueue = ConcurrentLinkedQueue<Item>()
                    val currentQueue = it.putIfAbsent(channel, newQueue)
                    currentQueue ?: newQueue
                }
            }

        // The add locks the queue, so it cannot interleave with the peek-and-remove done in
        // sendFileMessageWithOrder.
        synchronized(queue) { queue.add(item) }
        sendFileMessageWithOrder(channel)
    }

    /**
     * Drops an item that has not been sent yet, using the Item equality rules. It does nothing if
     * the channel never had a queue or the head has already been taken for sending.
     */
    internal fun remove(channel: BaseChannel, item: Item) {
        Logger.dev("remove(channelUrl: ${channel.url}, item: $item)")
        sendingFileMessagesMap[channel]?.let {
            synchronized(it) {
                it.remove(item)
            }
        }
    }

    /**
     * The lock is the whole instance, so the flag check-and-set is atomic but is also serialized
     * across all channels.
     */
    @Synchronized
    internal fun sendFileMessageWithOrder(channel: BaseChannel) {
        if (isSendingFileMessageMap[channel] == true) {
            Logger.dev("sendFileMessageWithOrder: return early because it's already sending")
            return
        }

        isSendingFileMessageMap[channel] = true

        val queue: ConcurrentLinkedQueue<Item> = sendingFileMessagesMap[channel] ?: run {
            Logger.dev("sendFileMessageWithOrder: return early because the queue for the corresponding channel URL does not exist")
            return
        }

        // Only the head is looked at. If it has no command yet, for example because its upload is
        // still running, the flag is cleared and nothing is sent. Later items stay behind it,
        // which keeps order; sending resumes only on a later call after the command is set. An
        // empty queue takes this same path because peeked is null.
        val item = synchronized(queue) {
            queue.peek().also { peeked ->
                Logger.dev(
                    "sendFileMessageWithOrder: peeked: $peeked, ${peeked?.let { "reqId=${it.pendingMessage.requestId}, Ready=${it.command != null}" }}"
                )
                if (peeked?.command == null) {
                    Logger.dev("sendFileMessageWithOrder: command is null. waiting for upload to complete. " + peeked)
                    isSendingFileMessageMap[channel] = false
                    return
                }
                queue.remove(peeked)
            }
        }

        // Example: with a queue of A (ready), B (no command) and C (ready), A is sent. When A
        // completes, B is peeked and found not ready, so sending stops and C waits until B is
        // ready and this method is called again.
        sendFileMessage(channel, item.command ?: return, item) { result, fromApi ->
            Logger.dev("sendFileMessageWithOrder: onSent $result, fromApi=$fromApi")
            item.handler(result, fromApi)

            // The flag is cleared only after the item's handler has returned, and then the next
            // head is tried.
            isSendingFileMessageMap[channel] = false
            sendFileMessageWithOrder(channel)
        }
    }

    /**
     * command is mutable and stays null until the upload finishes. Being a data class, equality
     * used by remove compares all four properties, including the handler and the current command.
     */
    internal data class Item(
        val pendingMessage: BaseFileMessage,
        val useFallbackApi: Boolean,
        var command: SendFileMessageCommand?,
        val handler: (Either<BaseFileMessage, SendbirdException>, Boolean) -> Unit
    ) {
        /**
         * Prints the requestId in place of the whole message and leaves out the handler.
         */
        override fun toString(): String = "Item(requestId=${pendingMessage.requestId}, useFallbackApi=$useFallbackApi, command=$command)"
    }
}
