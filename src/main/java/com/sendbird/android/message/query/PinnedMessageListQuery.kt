/*
 * Pages through the pinned messages of a non-open channel, one server request per call to next.
 * Each call sends a request with the saved page token and the settings taken from the params. On
 * success it stores the server's "next" token, turns the "pinned_messages" array into
 * PinnedMessage objects and passes them to the handler. The isLoading and hasNext flags are shared
 * between next and its response callback: they allow only one request at a time and stop paging
 * once the server returns no further token. Callers must wait for each result before calling next
 * again.
 */
package com.sendbird.android.message.query

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.PinnedMessagesHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.api.query.message.GetPinnedMessageListRequest
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.internal.utils.runOnThreadOption
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.message.PinnedMessage
import com.sendbird.android.params.PinnedMessageListQueryParams
import com.sendbird.android.params.common.MessagePayloadParams
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive

public class PinnedMessageListQuery internal constructor(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    params: PinnedMessageListQueryParams
) {
    /** The type of channel. */
    public val channelType: ChannelType = params.channelType

    /** The channel URL. */
    public val channelUrl: String = params.channelUrl

    /** A copy of the [MessagePayloadParams] instance that sets the request fields of messages. */
    public val messagePayloadParams: MessagePayloadParams?
        get() = _messagePayloadParams?.copy()

    /**
     * Kept private so callers only ever get copies through messagePayloadParams; the request built
     * in next also reads through that getter, so each request gets its own copy.
     */
    private val _messagePayloadParams: MessagePayloadParams? = params.messagePayloadParams

    /** Whether to receive poll details. */
    public val includePollDetails: Boolean? = params.includePollDetails

    /** Whether there is a next message list that can be retrieved by calling the [next] method. */
    public var hasNext: Boolean = true
        /**
         * Starts true so the first call to next always sends a request; only the response callback
         * changes it, and only to false, so a query that reaches the end stays finished.
         */
        private set

    /** Token of the next page, returned by the server as "next". */
    private var token: String = ""

    /** Determines the number of messages to request in one-time request. */
    public val limit: Int? = params.limit

    /** Whether it is loading data from the server. */
    public var isLoading: Boolean = false
        /**
         * The getter and setter are synchronized so a value written on the callback thread is seen
         * by callers on other threads.
         */
        @Synchronized
        get
        @Synchronized
        private set

    /** Retrieves a list of pinned messages which have been published in the channel. */
    @Synchronized
    public fun next(handler: PinnedMessagesHandler?) {
        // Checks run in this order: open channels are rejected first, then overlapping calls, then
        // a finished query; each case reports through the handler and sends nothing.
        if (channelType == ChannelType.OPEN) {
            handler.runOnThreadOption { it.onResult(null, SendbirdException("OpenChannel is not supported from PinnedMessageListQuery", 800111)) }
            return
        }
        if (isLoading) {
            // The lock on next is released as soon as the request is queued, so this flag is what
            // stops a second call while the first is pending; that second call gets error 800170.
            handler.runOnThreadOption { it.onResult(null, SendbirdException("Query in progress.", 800170)) }
            return
        }
        if (!hasNext) {
            // Once the last page has been read, further calls get an empty list and no error.
            handler.runOnThreadOption { it.onResult(listOf(), null) }
            return
        }

        // Set before sending and cleared only in the response callback, on both the success and
        // the failure path.
        isLoading = true
        val command = GetPinnedMessageListRequest(channelType, channelUrl, token, limit, messagePayloadParams, includePollDetails)
        context.requestQueue.send(command) { response ->
            when (response) {
                is Response.Success -> {
                    // Assumes the success value is a JSON object; any other type throws here.
                    val payload = response.value as JsonObject
                    // Objects and arrays cannot be read as the expected type; the failed cast is logged and yields null.
                    token = try {
                        when (val element = payload.get("next")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                null
                            }
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    } ?: ""
                    // A missing, null or unreadable "next" falls back to empty and ends paging;
                    // the last page still returns its messages while hasNext becomes false.
                    if (token.isEmpty()) {
                        hasNext = false
                    }

                    // A missing or null "pinned_messages" gives null, which becomes an empty list
                    // below.
                    val pinnedMessagesArray: JsonArray? = try {
                        when (val element = payload.get("pinned_messages")) {
                            is JsonPrimitive -> try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                                null
                            }
                            is JsonObject, is JsonArray -> element as JsonArray
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }
                    // Elements that are not objects are skipped; JSON nulls are skipped without
                    // logging, and other values are logged.
                    val pinnedMessages = pinnedMessagesArray
                        ?.mapNotNull {
                            try {
                                it.asJsonObject
                            } catch (e: Exception) {
                                if (it !is JsonNull) {
                                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                                }
                                null
                            }
                        }
                        ?: listOf()
                    // The "message" object of each entry is passed to MessageFactory, with an
                    // empty object used when it is absent or unreadable; entries for which the
                    // factory returns null are dropped, so the result can be shorter than the
                    // array.
                    val pinnedMessageList = pinnedMessages.mapNotNull {
                        val messageObject = try {
                            when (val element = it.get("message")) {
                                is JsonPrimitive -> try {
                                    element.asJsonObject
                                } catch (e: Exception) {
                                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                                    null
                                }
                                is JsonObject, is JsonArray -> element as JsonObject
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        } ?: JsonObject()

                        MessageFactory.createMessage(context, channelManager, messageObject, channelUrl, channelType)?.run(::PinnedMessage)
                    }
                    // Cleared before the handler runs, so the handler can call next again from its
                    // own callback.
                    isLoading = false
                    handler.runOnThreadOption { it.onResult(pinnedMessageList, null) }
                }
                is Response.Failure -> {
                    // A failure leaves token and hasNext unchanged, so a later call to next
                    // requests the same page again.
                    isLoading = false
                    handler.runOnThreadOption { it.onResult(null, response.e) }
                }
            }
        }
    }
}
