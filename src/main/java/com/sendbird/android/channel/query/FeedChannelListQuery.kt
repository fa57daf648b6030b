/*
 * Pages through feed channels from the server, one page per call, carrying a continuation token
 * from one page to the next. next() uses a lock-guarded isLoading flag to refuse overlapping
 * calls, then runs nextBlocking on a new thread and reports the result or error through the
 * handler. nextBlocking sends the request and reads "next", "ts" and "channels" from the reply. It
 * stamps ts onto each channel object and builds FeedChannel instances through the channel cache
 * manager. toJson and copy carry the token and hasNext state along with the params.
 */
package com.sendbird.android.channel.query

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdQueryInProgressException
import com.sendbird.android.handler.FeedChannelsCallbackHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.api.query.channel.GetFeedChannelListRequest
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.internal.utils.addIfNonNull
import com.sendbird.android.internal.utils.runOnThreadOption
import com.sendbird.android.params.FeedChannelListQueryParams
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import kotlin.concurrent.thread

class FeedChannelListQuery internal constructor(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    internal val params: FeedChannelListQueryParams,
) {
    /**
     * Empty before the first page; each nextBlocking call replaces it with the reply's "next"
     * value, or with "" when that value is missing.
     */
    internal var token: String = ""
    /**
     * Written by the worker thread without the lock, so volatile makes the cleared value visible
     * to next() and isLoading().
     */
    @Volatile
    private var isLoading = false
    var hasNext = true
        internal set

    val limit: Int = params.limit

    val includeEmpty: Boolean = params.includeEmpty

    /**
     * Returns true when includeEmpty is set or the channel has a last message, e.g. with
     * includeEmpty false a channel whose lastMessage is null gives false.
     */
    fun belongsTo(channel: FeedChannel): Boolean {
        if (includeEmpty || channel.lastMessage != null) {
            return true
        }
        Logger.dev("++ Channel's empty state doesn't match")
        return false
    }

    @Synchronized
    fun isLoading(): Boolean {
        return isLoading
    }

    fun next(handler: FeedChannelsCallbackHandler?) {
        // Checking and setting isLoading in one synchronized block means two concurrent calls
        // cannot both start a request; the second one gets SendbirdQueryInProgressException.
        synchronized(this) {
            if (isLoading) {
                runOnThreadOption(handler) {
                    val e = SendbirdQueryInProgressException()
                    Logger.w(e.message)
                    it.onResult(null, e)
                }
                return
            }
            // Once paging has ended, calls return an empty list without contacting the server.
            if (!hasNext) {
                runOnThreadOption(handler) { it.onResult(emptyList(), null) }
                return
            }
            isLoading = true
        }
        // isLoading is cleared before the handler is scheduled, so a next() issued from inside the
        // callback is not rejected as in progress.
        thread {
            val channels = try {
                nextBlocking()
            } catch (e: Exception) {
                isLoading = false
                // Other exceptions are wrapped, so the handler always receives a
                // SendbirdException.
                val error = e as? SendbirdException ?: SendbirdException(e)
                runOnThreadOption(handler) { it.onResult(null, error) }
                return@thread
            }
            isLoading = false
            runOnThreadOption(handler) { it.onResult(channels, null) }
        }
    }

    @Throws(Exception::class)
    internal fun nextBlocking(): List<FeedChannel> {
        Logger.dev(">> FeedChannelListQuery::nextBlocking()")
        val request = GetFeedChannelListRequest(token, limit, includeEmpty, context.currentUser)
        // get() blocks this thread until the request completes; a failed response is rethrown to
        // the caller.
        val json: JsonObject = when (val response = context.requestQueue.send(request).get()) {
            is Response.Success -> response.value
            is Response.Failure -> throw response.e
        }

        // Fields of an unexpected JSON shape are logged and treated as absent.
        val tempToken = (if (json.has("next")) {
            try {
                when (val element = json.get("next")) {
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
            }
        } else {
            null
        }) ?: ""
        // A missing or empty "next" ends paging, and the token is still overwritten with "".
        if (tempToken.isEmpty()) {
            hasNext = false
        }
        token = tempToken
        // Stays null when "ts" is absent or cannot be read as a long.
        val ts: Long? = if (json.has("ts")) {
            try {
                when (val element = json.get("ts")) {
                    is JsonPrimitive -> try {
                        element.asLong
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject, is JsonArray -> element as Long
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        val channelArray: JsonArray? = if (json.has("channels")) {
            try {
                when (val element = json.get("channels")) {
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
        } else {
            null
        }
        // Elements that are not JSON objects are dropped; JsonNull entries are dropped without
        // logging.
        val channels = channelArray?.mapNotNull {
            try {
                it.asJsonObject
            } catch (e: Exception) {
                if (it !is JsonNull) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                }
                null
            }
        }.orEmpty()
        // The same reply-level ts is added to every channel object before the channels are
        // created.
        channels.forEach { it.addIfNonNull("ts", ts) }

        // Channels are built as a paginated batch without waiting for channel init, and only
        // FeedChannel results are kept.
        return channelManager.channelCacheManager
            .createChannels(ChannelType.FEED, channels, waitForChannelInit = false, isPaginated = true)
            .filterIsInstance<FeedChannel>()
    }

    internal fun toJson(): JsonElement {
        return JsonObject().also {
            it.addProperty("token", token)
            it.addProperty("has_next", hasNext)
            it.add("params", params.toJson())
        }
    }

    /**
     * The copy shares the context and channel manager and gets a copy of the given params. It
     * resumes from the same token and hasNext, while isLoading starts false.
     */
    @JvmSynthetic
    internal fun copy(params: FeedChannelListQueryParams = this.params): FeedChannelListQuery {
        val copied = FeedChannelListQuery(context, channelManager, params.copy())
        copied.token = token
        copied.hasNext = hasNext
        return copied
    }
}
