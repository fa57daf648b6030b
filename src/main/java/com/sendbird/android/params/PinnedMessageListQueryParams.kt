/*
 * Holds the settings for a pinned-message list query. Channel type and URL are required when it is
 * built, while limit, payload options and the poll-details flag stay null until set. copy makes a
 * new instance with any of these fields overridden.
 */
package com.sendbird.android.params

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.params.common.MessagePayloadParams

class PinnedMessageListQueryParams(
    var channelType: ChannelType,
    var channelUrl: String,
) {
    /**
     * Null leaves the limit unset here, so no value is chosen by this class.
     */
    var limit: Int? = null
    var messagePayloadParams: MessagePayloadParams? = null
    var includePollDetails: Boolean? = null

    fun copy(
        channelType: ChannelType = this.channelType,
        channelUrl: String = this.channelUrl,
        limit: Int? = this.limit,
        messagePayloadParams: MessagePayloadParams? = this.messagePayloadParams,
        includePollDetails: Boolean? = this.includePollDetails,
    ): PinnedMessageListQueryParams {

        return PinnedMessageListQueryParams(
            channelType = channelType,
            channelUrl = channelUrl
        ).also {
            it.limit = limit
            // The payload params are copied as well, so changing the copy's payload flags does not
            // change this instance's payload.
            it.messagePayloadParams = messagePayloadParams?.copy()
            it.includePollDetails = includePollDetails
        }
    }
}
