/*
 * Describes a GET for member change logs of the current user's group channels, starting from
 * either a token or a timestamp; the user id is put into the URL when the request is built.
 */
package com.sendbird.android.internal.network.commands.api.user

import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.user.User

internal class GetMemberChangeLogsRequest(
    private val tokenOrTimestamp: Either<String, Long>,
    override val currentUser: User?
) : GetRequest {
    override val url: String = API.USERS_USERID_MYGROUPCHANNELS_CHANNELURL_MEMBERS_CHANGELOGS
        .publicUrl()
        .format(currentUser?.userId.urlEncodeUtf8())
    /**
     * Each read returns a fresh copy, so later changes to mutableParams show only in later reads.
     */
    override val params: Map<String, String>
        get() = mutableParams.toMap()

    override val isCurrentUserRequired: Boolean = true

    internal val mutableParams: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        // Exactly one key is set: token for a Left, or change_ts holding the Long as decimal text
        // for a Right.
        when (tokenOrTimestamp) {
            is Either.Left -> put("token", tokenOrTimestamp.value)
            is Either.Right -> put("change_ts", tokenOrTimestamp.value.toString())
        }
    }
}
