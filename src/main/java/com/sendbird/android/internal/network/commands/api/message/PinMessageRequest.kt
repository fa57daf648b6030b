/*
 * Builds the POST that pins one message in a group channel, with the encoded channel URL and the
 * message id formatted into the path.
 */
package com.sendbird.android.internal.network.commands.api.message

import com.sendbird.android.internal.network.commands.PostRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.toRequestBody
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.okhttp3.RequestBody

internal class PinMessageRequest(
    channelUrl: String,
    messageId: Long,
) : PostRequest {
    override val isCurrentUserRequired = false
    override val url = API.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_PIN.publicUrl()
        .format(channelUrl.urlEncodeUtf8(), messageId)

    /**
     * The body is an empty JSON object because every input already lives in the URL.
     */
    override val requestBody: RequestBody
        get() = JsonObject().toRequestBody()
}
