/*
 * Describes the GET request for a channel's pinned messages, and it does not require a current
 * user. The channel type picks the endpoint. The token and poll-detail keys are added only when
 * they are set. Limit and payload options are handed to the put helpers.
 */
package com.sendbird.android.internal.network.commands.api.query.message

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.put
import com.sendbird.android.internal.utils.putIfNonNull
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.params.common.MessagePayloadParams

internal class GetPinnedMessageListRequest(
    channelType: ChannelType,
    private val channelUrl: String?,
    private val token: String,
    private val limit: Int?,
    private val messagePayloadParams: MessagePayloadParams?,
    private val includePollDetails: Boolean?,
) : GetRequest {
    override val isCurrentUserRequired: Boolean = false

    /**
     * Only OPEN picks the open-channel path; every other channel type uses the group-channel path.
     */
    override val url: String = if (channelType == ChannelType.OPEN) {
        API.OPENCHANNELS_CHANNELURL_PINNED_MESSAGES.publicUrl().format(channelUrl.urlEncodeUtf8())
    } else {
        API.GROUPCHANNELS_CHANNELURL_PINNED_MESSAGES.publicUrl().format(channelUrl.urlEncodeUtf8())
    }

    override val params: MutableMap<String, String>
        get() = mutableMapOf<String, String>().apply {
            // An empty token adds no token key.
            if (token.isNotEmpty()) this["token"] = token
            putIfNonNull("limit", limit?.toString())
            messagePayloadParams?.let { put(it) }
            // A null flag leaves the key out, while true or false is sent as text.
            includePollDetails?.let { this["include_poll_details"] = it.toString() }
        }
}
