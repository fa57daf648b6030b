/*
 * Builds the login POST for one user: the user id is URL-encoded into the login path, an optional
 * access token travels as a header, and the connection options go into a JSON body rebuilt on
 * every read of requestBody. The request needs no current user, no session key, no live connection
 * and no session auto-refresh, so it can be sent before any session exists.
 */
package com.sendbird.android.internal.network.commands.api.auth

import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.addIfNotEmpty
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.okhttp3.RequestBody

internal class AuthenticateRequest(
    userId: String,
    private val appId: String,
    private val accessToken: String?,
    private val expiringSession: Boolean,
    private val services: List<Service>,
    private val useLocalCache: Boolean,
    private val includeExtraData: String,
) : PostRequest {
    override val isCurrentUserRequired = false
    override val isSessionKeyRequired = false
    override val waitUntilConnected: Boolean = false
    override val autoRefreshSession = false

    /**
     * Encoding keeps characters in the user id such as '/' or spaces from changing the path
     * structure.
     */
    override val url: String =
        API.USERS_USERID_LOGIN.publicUrl().format(userId.urlEncodeUtf8())

    override val customHeader: Map<String, String>
        get() {
            val headers = mutableMapOf<String, String>()
            // A null or empty token adds no header, so the returned map may be empty.
            accessToken?.let { if (it.isNotEmpty()) headers["Access-Token"] = it }
            return headers
        }

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("expiring_session", expiringSession)
            // Each Service is sent as its value string rather than as the enum object.
            addIfNotEmpty("services", services.map { it.value })
            // include_logi and uikit_config are fixed to true; every other property echoes a
            // constructor argument.
            addProperty("include_logi", true)
            addProperty("include_extra_data", includeExtraData)
            addProperty("uikit_config", true)
            addProperty("use_local_cache", useLocalCache)
            addProperty("app_id", appId)
        }.toRequestBody()
}
