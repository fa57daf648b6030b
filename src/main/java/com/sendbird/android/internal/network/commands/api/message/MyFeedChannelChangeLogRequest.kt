/*
 * Builds the GET for the current user's feed channel changelogs, resuming either from a token or
 * from a timestamp. The user id goes into the path, and the query map is rebuilt on every read of
 * params.
 */
package com.sendbird.android.internal.network.commands.api.message

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.putIfNonNull
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.params.FeedChannelChangeLogsParams
import com.sendbird.android.user.User

internal class MyFeedChannelChangeLogRequest(
    private val tokenOrTimestamp: Either<String, Long>,
    private val changeLogsParams: FeedChannelChangeLogsParams,
    override val currentUser: User?,
) : GetRequest {
    /**
     * The path is the group channel changelog endpoint; feed channels are selected only by the
     * is_feed_channel flag below.
     */
    override val url: String = API.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl()
        .format(currentUser?.userId.urlEncodeUtf8())
    override val paramsWithListValue: Map<String, Collection<String>>
        get() = HashMap()
    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            // Exactly one cursor is sent: Left gives token, Right gives change_ts as a decimal
            // string, e.g. 1700000000000L becomes "1700000000000".
            when (tokenOrTimestamp) {
                is Either.Left -> putIfNonNull("token", tokenOrTimestamp.value)
                is Either.Right -> put("change_ts", tokenOrTimestamp.value.toString())
            }
            put("show_member", true.toString())
            put("show_read_receipt", true.toString())
            put("show_delivery_receipt", true.toString())
            // show_empty is the only flag taken from the params; the rest are fixed to true.
            put("show_empty", changeLogsParams.includeEmpty.toString())
            put("is_feed_channel", true.toString())
        }
}
