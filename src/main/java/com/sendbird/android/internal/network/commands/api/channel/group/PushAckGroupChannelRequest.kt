/*
 * Builds the POST that reports a push notification's delivery, sending the tracking id and device
 * token as a JSON body. It does not require a current user; the only credential it adds is an
 * optional temporary session key header.
 */
package com.sendbird.android.internal.network.commands.api.channel.group

import androidx.annotation.VisibleForTesting
import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.okhttp3.RequestBody

/**
 * Reports the delivery of a push notification.
 */
internal class PushAckGroupChannelRequest(private val pushToken: String, @get:VisibleForTesting internal val pushTrackingId: String, private val tempSessionKey: String?) : PostRequest {

    override val isCurrentUserRequired = false

    override val url: String = API.PUSH_DELIVERY.url(true)

    override val customHeader: Map<String, String>
        get() {
            // A null or empty key sends no Session-Key header; past this check the smart cast lets
            // tempSessionKey be used as non-null.
            if (tempSessionKey.isNullOrEmpty()) {
                return emptyMap()
            }
            return mapOf("Session-Key" to tempSessionKey)
        }

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("push_tracking_id", pushTrackingId)
            addProperty("device_token", pushToken)
        }.toRequestBody()
}
