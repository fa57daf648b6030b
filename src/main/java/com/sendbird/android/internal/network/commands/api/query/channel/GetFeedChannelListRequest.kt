/*
 * Describes the GET request that lists the current user's feed channels through the user's
 * group-channel endpoint, with is_feed_channel set. Paging comes from token and limit, and
 * show_empty is the only flag the caller chooses; the receipt, member and order values are fixed.
 */
package com.sendbird.android.internal.network.commands.api.query.channel

import com.sendbird.android.channel.query.GroupChannelListQueryOrder
import com.sendbird.android.internal.network.client.OkHttpType
import com.sendbird.android.internal.network.commands.GetRequest
import com.sendbird.android.internal.network.commands.api.API
import com.sendbird.android.internal.utils.urlEncodeUtf8
import com.sendbird.android.user.User

internal class GetFeedChannelListRequest(
    private val token: String,
    private val limit: Int,
    private val includeEmpty: Boolean,
    override val currentUser: User?,
) : GetRequest {
    /**
     * The user id is read once, at construction, so the URL does not change afterwards.
     */
    override val url: String = API.USERS_USERID_MYGROUPCHANNELS.publicUrl().format(currentUser?.userId.urlEncodeUtf8())
    override val okHttpType: OkHttpType = OkHttpType.DEFAULT
    /**
     * A getter, so each read builds a new map and edits to a returned map are not kept.
     */
    override val params: MutableMap<String, String>
        get() = mutableMapOf<String, String>().apply {
            this["token"] = token
            this["limit"] = limit.toString()
            this["show_read_receipt"] = true.toString()
            this["show_delivery_receipt"] = true.toString()
            this["show_member"] = true.toString()
            this["is_feed_channel"] = true.toString()
            this["show_empty"] = this@GetFeedChannelListRequest.includeEmpty.toString()
            this["order"] = GroupChannelListQueryOrder.LATEST_LAST_MESSAGE.value
        }

    override val paramsWithListValue: MutableMap<String, Collection<String>>
        get() = mutableMapOf()
}
