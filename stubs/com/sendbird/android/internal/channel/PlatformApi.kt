// Stand-in for Sendbird's platform API (the chat service's server-side REST API, /v3/...), which the
// app's own server relays (POST /util_api/sendbird/platform_api). It answers from the in-memory chat
// service of the Sendbird Chat stand-in (ChannelManager), so the app's REST reads and the SDK agree.
package com.sendbird.android.internal.channel

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.user.Member
import com.sendbird.android.user.User
import okhttp3.HttpUrl.Companion.toHttpUrl

object PlatformApi {
    /** A request the service turns down: the status and Sendbird's error body. */
    class Failure(val status: Int, val body: JsonObject) : Exception(body.toString())

    /**
     * One relayed request: [method] (GET, PUT, ...), [path] with its query ("/v3/group_channels/{url}?show_member=true"),
     * and the body's [fields]. Null when the service has no such resource.
     */
    fun answer(method: String, path: String, fields: JsonObject): JsonElement? {
        val url = ("http://platform-api" + (if (path.startsWith("/")) path else "/$path")).toHttpUrl()
        val segments = url.pathSegments.filter { it.isNotEmpty() }.drop(1)
        val manager = SendbirdChat.channelManager
        return when {
            method == "GET" && segments == listOf("group_channels") -> JsonObject().apply {
                val customTypes = listOf("custom_types", "custom_types[]").flatMap { url.queryParameter(it)?.split(",").orEmpty() }
                    .map { it.trim() }.filter { it.isNotEmpty() }
                val channelUrls = url.queryParameter("channel_urls")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                val superOnly = url.queryParameter("super_mode") == "super"
                val limit = url.queryParameter("limit")?.toIntOrNull() ?: 10
                // Only public channels are listed here, and only the custom type, URL, super mode
                // and limit filters are read. The platform API lists every group channel unless
                // public_mode narrows it.
                val found = manager.groupChannels().filter { channel ->
                    channel.isPublic && (!superOnly || channel.isSuper) &&
                        (customTypes.isEmpty() || channel.customType in customTypes) &&
                        (channelUrls.isEmpty() || channel.url in channelUrls)
                }
                add("group_channels", JsonArray().apply { found.take(limit).forEach { add(channelJson(it)) } })
                // next is always empty, so a caller never gets a second page. The platform API
                // returns a token there while more channels remain.
                addProperty("next", "")
            }
            method == "GET" && segments.size == 2 && segments[0] == "group_channels" ->
                manager.findGroupChannel(segments[1])?.let(::channelJson) ?: throw notFound(segments[1])
            method == "PUT" && segments.size == 3 && segments[0] == "group_channels" && segments[2] == "join" -> {
                val channel = manager.findGroupChannel(segments[1]) ?: throw notFound(segments[1])
                val userId = fields.get("user_id")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                if (userId.isEmpty()) throw Failure(400, error("\"user_id\" is required.", 400100))
                try {
                    manager.join(channel, manager.knownUser(userId))
                } catch (e: SendbirdException) {
                    throw Failure(400, error(e.message ?: "", e.code))
                }
                channelJson(channel)
            }
            method == "GET" && segments.size == 3 && segments[0] == "users" && segments[2] == "unread_channel_count" -> {
                val userId = segments[1]
                val customTypes = listOf("custom_types", "custom_types[]").flatMap { url.queryParameter(it)?.split(",").orEmpty() }
                    .map { it.trim() }.filter { it.isNotEmpty() }
                val superMode = url.queryParameter("super_mode") ?: "all"
                val count = manager.groupChannels().count { channel ->
                    channel.hasMember(userId) &&
                        (superMode == "all" || channel.isSuper == (superMode == "super")) &&
                        (customTypes.isEmpty() || channel.customType in customTypes) &&
                        manager.unreadMessageCount(channel, userId) > 0
                }
                JsonObject().apply { addProperty("unread_group_channel_count", count) }
            }
            method == "PUT" && segments.size == 4 && segments[0] == "group_channels" && segments[2] == "messages" -> {
                val channel = manager.findGroupChannel(segments[1]) ?: throw notFound(segments[1])
                val message = segments[3].toLongOrNull()?.let { manager.findMessage(channel.url, it) }
                    ?: throw Failure(400, error("\"Message\" not found (${segments[3]}).", 400201))
                fun field(key: String) = fields.get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                // The body's message_type field is neither read nor required here, unlike the
                // platform API's update message call, which requires it.
                manager.updateMessage(channel, message, field("message"), field("custom_type"), field("data"))
                messageJson(message)
            }
            else -> null
        }
    }

    private fun notFound(channelUrl: String) = Failure(400, error("\"Channel\" not found ($channelUrl).", 400201))

    private fun error(message: String, code: Int) = JsonObject().apply {
        addProperty("error", true)
        addProperty("message", message)
        addProperty("code", code)
    }

    /** A group channel as the platform API writes it (created_at in seconds). */
    private fun channelJson(channel: GroupChannel): JsonObject = JsonObject().apply {
        addProperty("channel_url", channel.url)
        addProperty("name", channel.name)
        addProperty("cover_url", channel.coverUrl)
        addProperty("custom_type", channel.customType)
        addProperty("data", channel.data)
        addProperty("created_at", channel.createdAt / 1000)
        addProperty("is_public", channel.isPublic)
        addProperty("is_super", channel.isSuper)
        addProperty("member_count", channel.memberCount)
        addProperty("joined_member_count", channel.joinedMemberCount)
        add("members", JsonArray().apply { channel.members.forEach { add(userJson(it)) } })
        channel.lastMessage?.let { add("last_message", messageJson(it)) }
    }

    private fun userJson(user: User): JsonObject = JsonObject().apply {
        addProperty("user_id", user.userId)
        addProperty("nickname", user.nickname)
        addProperty("profile_url", user.profileUrl)
        if (user is Member) addProperty("role", user.role.value)
    }

    private fun messageJson(message: BaseMessage): JsonObject = JsonObject().apply {
        addProperty("message_id", message.messageId)
        addProperty("type", message.typeCode)
        addProperty("custom_type", message.customType)
        addProperty("channel_url", message.channelUrl)
        message.sender?.let { add("user", userJson(it)) }
        addProperty("message", message.message)
        addProperty("data", message.data)
        addProperty("created_at", message.createdAt)
    }
}
