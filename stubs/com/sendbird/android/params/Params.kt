// Stand-in for the Sendbird Chat SDK's request parameter types (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.params

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.SuperChannelFilter
import com.sendbird.android.channel.query.GroupChannelListQueryOrder
import com.sendbird.android.channel.query.MembershipFilter
import com.sendbird.android.user.User
import java.io.File

class GroupChannelCreateParams {
    var userIds: List<String> = emptyList()
    var operators: List<User> = emptyList()
    var isDistinct: Boolean = false
    var isPublic: Boolean = false
    var isSuper: Boolean = false
    var name: String? = null
    var data: String? = null
    var customType: String? = null
    var coverUrl: String? = null
    var coverImage: File? = null
    var channelUrl: String? = null
}

class GroupChannelUpdateParams {
    var name: String? = null
    var data: String? = null
    var customType: String? = null
    var coverUrl: String? = null
    var coverImage: File? = null
}

class PublicGroupChannelListQueryParams {
    var order: GroupChannelListQueryOrder = GroupChannelListQueryOrder.CHRONOLOGICAL
    var includeEmpty: Boolean = false
    var includeFrozen: Boolean = true
    var superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL
    var membershipFilter: MembershipFilter = MembershipFilter.ALL
    var metaDataOrderKeyFilter: String? = null
    var customTypesFilter: List<String>? = null
    var channelUrlsFilter: List<String>? = null
    var channelNameContainsFilter: String? = null
    var limit: Int = 20
}

data class MessageRetrievalParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val messageId: Long,
)

/** Which messages a message list shows: null or empty custom types let every message through. */
class MessageListParams {
    var customTypes: List<String>? = null
}

/** What the chat client starts with: the application id and the app's context. */
class InitParams(val appId: String, val context: android.content.Context)
