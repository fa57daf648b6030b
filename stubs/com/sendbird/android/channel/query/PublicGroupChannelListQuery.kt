// Stand-in for the Sendbird Chat SDK's public group channel list query (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// It pages through the channels of the in-memory chat service.
package com.sendbird.android.channel.query

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.SuperChannelFilter
import com.sendbird.android.exception.ErrorCode
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdQueryInProgressException
import com.sendbird.android.handler.GroupChannelListQueryResultHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.params.PublicGroupChannelListQueryParams

class PublicGroupChannelListQuery internal constructor(
    private val channelManager: ChannelManager,
    params: PublicGroupChannelListQueryParams,
) {
    val order: GroupChannelListQueryOrder = params.order
    val includeEmpty: Boolean = params.includeEmpty
    val includeFrozen: Boolean = params.includeFrozen
    val superChannelFilter: SuperChannelFilter = params.superChannelFilter
    val membershipFilter: MembershipFilter = params.membershipFilter
    val metaDataOrderKeyFilter: String? = params.metaDataOrderKeyFilter
    val customTypesFilter: List<String>? = params.customTypesFilter?.toList()
    val channelUrlsFilter: List<String>? = params.channelUrlsFilter?.toList()
    val channelNameContainsFilter: String? = params.channelNameContainsFilter
    val limit: Int = params.limit.coerceIn(1, 100)

    var hasNext: Boolean = true
        private set
    var isLoading: Boolean = false
        private set
    private var offset = 0

    fun next(handler: GroupChannelListQueryResultHandler?) {
        val context = channelManager.context
        if (isLoading) {
            context.post { handler?.onResult(null, SendbirdQueryInProgressException()) }
            return
        }
        if (!context.isConnected) {
            context.post { handler?.onResult(null, SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED)) }
            return
        }
        if (!hasNext) {
            context.post { handler?.onResult(emptyList(), null) }
            return
        }
        isLoading = true
        val all = matchingChannels()
        // Each page is cut by an offset from the whole filtered, sorted list, which is rebuilt on
        // every call. The SDK instead pages with a token from the service. So here a channel added
        // or removed between calls shifts later pages by one.
        val page = all.drop(offset).take(limit)
        offset += page.size
        hasNext = offset < all.size
        context.post {
            isLoading = false
            handler?.onResult(page, null)
        }
    }

    private fun matchingChannels(): List<GroupChannel> {
        val userId = channelManager.context.currentUser?.userId
        val found = channelManager.groupChannels().filter { channel ->
            channel.isPublic &&
                (includeEmpty || channel.lastMessage != null) &&
                (includeFrozen || !channel.isFrozen) &&
                when (superChannelFilter) {
                    SuperChannelFilter.ALL -> true
                    SuperChannelFilter.SUPER_CHANNEL_ONLY -> channel.isSuper
                    SuperChannelFilter.NONSUPER_CHANNEL_ONLY -> !channel.isSuper
                } &&
                (membershipFilter == MembershipFilter.ALL || (userId != null && channel.hasMember(userId))) &&
                (customTypesFilter.isNullOrEmpty() || channel.customType in customTypesFilter) &&
                (channelUrlsFilter.isNullOrEmpty() || channel.url in channelUrlsFilter) &&
                (channelNameContainsFilter.isNullOrEmpty() || channel.name.contains(channelNameContainsFilter, true))
        }
        return when (order) {
            GroupChannelListQueryOrder.CHRONOLOGICAL -> found.sortedByDescending { it.createdAt }
            GroupChannelListQueryOrder.LATEST_LAST_MESSAGE ->
                found.sortedByDescending { it.lastMessage?.createdAt ?: it.createdAt }
            GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL -> found.sortedBy { it.name }
            GroupChannelListQueryOrder.METADATA_VALUE_ALPHABETICAL -> {
                val key = metaDataOrderKeyFilter
                // Channels without the key come last, in creation order.
                found.sortedWith(compareBy<GroupChannel, String?>(nullsLast()) { key?.let { k -> it.metaData[k] } }
                    .thenByDescending { it.createdAt })
            }
        }
    }
}
