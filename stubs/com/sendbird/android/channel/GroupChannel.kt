// Stand-in for the Sendbird Chat SDK's group channel (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// The channel's state lives in this object, held by the in-memory chat service (ChannelManager).
package com.sendbird.android.channel

import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.query.PublicGroupChannelListQuery
import com.sendbird.android.exception.ErrorCode
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.GroupChannelCallbackHandler
import com.sendbird.android.handler.MetaDataHandler
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.GroupChannelCreateParams
import com.sendbird.android.params.PublicGroupChannelListQueryParams
import com.sendbird.android.user.Member

class GroupChannel internal constructor(channelManager: ChannelManager, url: String) :
    BaseChannel(channelManager, url) {

    override val channelType: ChannelType get() = ChannelType.GROUP

    var isPublic: Boolean = false
        internal set
    var isSuper: Boolean = false
        internal set
    var isDistinct: Boolean = false
        internal set
    var lastMessage: BaseMessage? = null
        internal set

    internal val memberMap = LinkedHashMap<String, Member>()
    internal val bannedUserIds = mutableSetOf<String>()
    internal val metaData = LinkedHashMap<String, String>()

    /** Per user: the time in milliseconds up to which the user has read this channel. */
    internal val readUntil = HashMap<String, Long>()

    val members: List<Member> get() = memberMap.values.toList()
    val memberCount: Int get() = memberMap.size
    /**
     * In this stub it equals memberCount and counts every entry in memberMap, whereas in the
     * Sendbird Chat SDK memberCount also counts invited members and joinedMemberCount counts only
     * those who have joined.
     */
    val joinedMemberCount: Int get() = memberMap.size

    /** When the current user joined, in milliseconds; 0 when not a member. */
    val joinedAt: Long
        get() = channelManager.context.currentUser?.let { memberMap[it.userId]?.joinedAt } ?: 0L

    val unreadMessageCount: Int
        get() = channelManager.unreadMessageCount(this)

    internal fun hasMember(userId: String): Boolean = memberMap.containsKey(userId)

    fun isCurrentUserBanned(): Boolean =
        channelManager.context.currentUser?.userId?.let { it in bannedUserIds } ?: false

    /** Checks the channel still exists in the service; this object already holds its latest state. */
    fun refresh(handler: CompletionHandler?) {
        val error = when {
            !channelManager.context.isConnected -> SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED)
            channelManager.findGroupChannel(url) !== this -> SendbirdException("Channel not found.", ErrorCode.NOT_FOUND)
            else -> null
        }
        channelManager.context.post { handler?.onResult(error) }
    }

    fun getMetaData(keys: List<String>, handler: MetaDataHandler?) {
        val result = keys.mapNotNull { key -> metaData[key]?.let { key to it } }.toMap()
        channelManager.context.post { handler?.onResult(result, null) }
    }

    fun updateMetaData(metaDataMap: Map<String, String>, handler: MetaDataHandler?) {
        if (!channelManager.context.isConnected) {
            channelManager.context.post {
                handler?.onResult(null, SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED))
            }
            return
        }
        channelManager.updateMetaData(this, metaDataMap)
        val result = metaDataMap.toMap()
        channelManager.context.post { handler?.onResult(result, null) }
    }

    companion object {
        @JvmStatic
        fun createPublicGroupChannelListQuery(params: PublicGroupChannelListQueryParams): PublicGroupChannelListQuery =
            PublicGroupChannelListQuery(SendbirdChat.channelManager, params)

        @JvmStatic
        fun createChannel(params: GroupChannelCreateParams, handler: GroupChannelCallbackHandler?) {
            val manager = SendbirdChat.channelManager
            val user = manager.context.currentUser
            if (user == null) {
                manager.context.post {
                    handler?.onResult(null, SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED))
                }
                return
            }
            val channel = manager.createGroupChannel(params, user)
            manager.context.post { handler?.onResult(channel, null) }
        }

        @JvmStatic
        fun getChannel(channelUrl: String, handler: GroupChannelCallbackHandler?) {
            val manager = SendbirdChat.channelManager
            val channel = manager.findGroupChannel(channelUrl)
            manager.context.post {
                when {
                    !manager.context.isConnected ->
                        handler?.onResult(null, SendbirdException("Connection required.", ErrorCode.CONNECTION_REQUIRED))
                    channel == null -> handler?.onResult(null, SendbirdException("Channel not found.", ErrorCode.NOT_FOUND))
                    else -> handler?.onResult(channel, null)
                }
            }
        }
    }
}
