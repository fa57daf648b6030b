package com.sendbird.android.params

import com.sendbird.android.channel.query.FeedChannelListQuery

/**
 * Determines parameters for the results of feed channel change logs.
 */
data class FeedChannelChangeLogsParams(
    /**
     * Indicates whether the changeLogs includes `empty changeLogs`.</br>
     * If it is `true`, a response contains `empty changeLogs`.
     */
    var includeEmpty: Boolean = true
) {

    /**
     * The data-class copy is shallow, but the only field is a Boolean, so the clone shares no
     * state.
     */
    fun clone() = copy()

    companion object {
        @JvmStatic
        fun from(query: FeedChannelListQuery): FeedChannelChangeLogsParams {
            // Only includeEmpty is carried over from the query.
            return FeedChannelChangeLogsParams(query.includeEmpty)
        }
    }
}
