package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ViewControlGettable
import com.ixverel.beautyplastic.compose.component.item.RealTimeTalkListLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.RealTimeTalkListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.StringUtil
import org.json.JSONObject

data class RealTimeTalk(
    val channelUrl: String,
    var name: String,
    var coverUrl: String,
    val customType: String?,
    @SerializedName(value = "created_at") private val _createdAt: Long,
    var data: String?,
    val channelType: ChannelType?,
    var unreadMessageCount: Int,
    var members: List<RealTimeTalkUser>?,
    var joinedMemberCount: Int,
    var memberCount: Int,
    var lastMessage: RealTimeTalkMessage?,
    @SerializedName(value = "joined_at", alternate = ["joined_ts"]) var joinedAt: Long?,
    val hospitalId: String?,
    var realInfoCount: Int?,
    var tag: String?,
    private val channel: GroupChannel? = null,
) : Model(id = channelUrl), ModelComposable, ModelLayoutBindable, RealTimeTalkModelGettable {

    enum class ModelType(val type: String) {
        CELL("real_time_talk.cell"), CELL_HOSPITAL("real_time_talk.cell.hospital");

        companion object {
            /**
             * A null or unknown string returns null.
             */
            fun of(type: String?): ModelType? {
                return ModelType.values().find { it.type == type }
            }

            fun types(): List<String> {
                return ModelType.values().map { it.type }
            }
        }
    }

    var viewUpdateHandler: ((RealTimeTalk) -> Unit)? = null

    /** The Sendbird channel this talk was built from; null for talks read from the API. */
    fun getInternalModel(): GroupChannel? = channel

    private val maxBadgeCount = 99

    // 기본값은 생성자 값을 쓴다 (초 단위 값은 밀리초로 변환)
    val createdAt: Long
        get() {
            return (channel?.createdAt ?: _createdAt).let {
                // Values below 10,000,000,000 are taken as seconds, so 1704339397 becomes
                // 1704339397000 ms, while a millisecond value such as 1704339397000 passes through
                // unchanged.
                if (it < 10000000000) return@let it * 1000
                else return@let it
            }
        }

    constructor(
        channel: GroupChannel,
    ) : this(
        channelUrl = channel.url,
        name = channel.name,
        coverUrl = channel.coverUrl,
        customType = channel.customType,
        _createdAt = 0,
        data = channel.data,
        channelType = channel.channelType,
        unreadMessageCount = channel.unreadMessageCount,
        members = RealTimeTalkUser.toRealTimeTalkUsers(channel.members),
        joinedMemberCount = channel.joinedMemberCount,
        memberCount = channel.memberCount,
        lastMessage = channel.lastMessage?.let { RealTimeTalkMessage(it) },
        joinedAt = channel.joinedAt,
        hospitalId = null,
        realInfoCount = null,
        tag = null,
        channel = channel,
    )

    /**
     * This builds a placeholder that carries only the channel URL as its id, with empty or zero
     * values elsewhere.
     */
    constructor(channelUrl: String) : this(
        channelUrl,
        name = "",
        coverUrl = "",
        customType = null,
        _createdAt = 0,
        data = "",
        channelType = ChannelType.GROUP,
        unreadMessageCount = 0,
        members = null,
        joinedMemberCount = 0,
        memberCount = 0,
        lastMessage = null,
        joinedAt = null,
        hospitalId = null,
        realInfoCount = null,
        tag = null,
    )

    // Composable
    @Composable
    override fun ComposeModel() {
        // The view type string decides the layout: CELL shows the small item, CELL_HOSPITAL the
        // large one, and any other or null type goes to the shared mapper.
        when (ModelType.of(type)) {
            ModelType.CELL -> {
                RealTimeTalkListSmallItemComponent(this)
            }
            ModelType.CELL_HOSPITAL -> {
                RealTimeTalkListLargeItemComponent(this)
            }
            else -> {
                ModelViewHolderMapper.mapComposable(this)
            }
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    // Bindable
    override fun getLayoutId(): Int {
        return when (ModelType.of(type)) {
            // Both cell types are drawn by Compose inside a host view holder, and any other type
            // gets an empty holder.
            ModelType.CELL, ModelType.CELL_HOSPITAL -> {
                R.layout.viewholder_compose_view
            }
            else -> {
                R.layout.empty_view_holder
            }
        }
    }

    // Gettable
    override fun GetTitle(): String {
        return name ?: ""
    }

    override fun GetDescription(): String {
        if (lastMessage == null) {
            return getDescription() ?: ""
        }

        // Checks run in order, so a blinded message is hidden even when it was also reported or is
        // a file.
        return lastMessage!!.let {
            if (it.checkBlindType()) return@let "(블라인드 처리된 채팅입니다)"

            val user = SessionHelper.user
            // The reported check uses the current session user, and a null user id is still passed
            // through.
            if (it.checkReportedBy(user?.id)) return@let "(신고처리된 채팅입니다)"

            if (it.messageType == RealTimeTalkMessage.MessageType.FILE) return@let "사진을 보냈어요"

            it.message
        }
    }

    override fun GetSingleBadge(): BadgeData {
        val badgeTitle =
            if (unreadMessageCount > 0) {
                // For example, 150 unread shows "99+", 42 shows "42", and 0 leaves the badge title
                // empty.
                if (unreadMessageCount > maxBadgeCount) "${maxBadgeCount}+"
                else unreadMessageCount.toString()
            }
            else ""

        return BadgeData(badgeTitle, BadgeSize.MEDIUM, BadgeColor.PRIMARY_600, null, true)
    }

    override fun GetMemberCount(): Int {
        return memberCount
    }

    override fun GetRealInfoCount(): Int {
        return realInfoCount ?: 0
    }

    override fun GetDateTime(): String {
        // Falls back to the channel creation time when there is no last message.
        return DateUtil.formatDateTime(lastMessage?.createdAt ?: createdAt)
    }

    override fun GetImageThumbnail(): String {
        return coverUrl ?: ""
    }

    override fun GetBadgeList(): List<BadgeData> {
        val data = BadgeData(tag ?: "", BadgeSize.SMALL, BadgeColor.PRIMARY_100, null, false)

        return listOf(data)
    }

    fun getDescription(): String? {
        try {
            // A null data string becomes an empty string, which JSONObject rejects, so the catch
            // returns null. A missing key also returns null.
            JSONObject(data ?: "").let { json ->
                RealTimeTalkManager.CustomKey.DATA_CHANNEL_DESCRIPTION.let { key ->
                    if (json.has(key.key)) return json.getString(key.key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            return null
        }

        return null
    }

    fun isHospitalRealTimeTalkType(): Boolean {
        // Either the display type or the channel's custom type marks a hospital talk.
        return type == ModelType.CELL_HOSPITAL.type || customType == RealTimeTalkManager.RealTimeTalkCustomType.HOSPITAL_OPEN_CHANNEL.type
    }

    fun readMessage() {
        // This only clears the local count and does not touch the channel.
        this.unreadMessageCount = 0
    }

    fun getInfo(): String {
        return String.format(
            "%s%s명 참여중 %s %s",
            StringUtil.toNumFormat(memberCount),
            // 10000 이상이면 공백 추가
            if (memberCount < 10000) "" else " ",
            Global.appContext.getString(R.string.dot),
            DateUtil.formatDateTime(lastMessage?.createdAt ?: createdAt)
        )
    }

    override fun GetDateTimeName(): String = super<RealTimeTalkModelGettable>.GetDateTimeName()

    override fun GetExpirationDateTime(): String =
        super<RealTimeTalkModelGettable>.GetExpirationDateTime()

    override fun isEqualTo(target: Model?): Boolean {
        // The diff treats a talk as unchanged only when the base check passes and the last message
        // text and unread count match. A target that is not a RealTimeTalk compares against null
        // and gives false.
        val targetRealTimeTalk = target as? RealTimeTalk
        return super.isEqualTo(target)
            && lastMessage?.message == targetRealTimeTalk?.lastMessage?.message
            && unreadMessageCount == targetRealTimeTalk?.unreadMessageCount
    }

    override fun equals(other: Any?): Boolean {
        val targetRealTimeTalk = other as? RealTimeTalk
        // Identity is the channel URL alone. A null or non-RealTimeTalk argument gives false
        // because channelUrl is never null.
        return channelUrl == targetRealTimeTalk?.channelUrl
    }

    override fun onUpdate(model: Model?) {
        super.onUpdate(model)

        // Name, tag, hospitalId and realInfoCount are not copied, so they keep their current
        // values.
        val newModel = model as? RealTimeTalk ?: return

        coverUrl = newModel.coverUrl
        data = newModel.data
        unreadMessageCount = newModel.unreadMessageCount
        members = newModel.members
        joinedMemberCount = newModel.joinedMemberCount
        memberCount = newModel.memberCount
        lastMessage = newModel.lastMessage

        joinedAt = newModel.joinedAt

        // Refresh the channel from Sendbird, then notify the view
        val channel = channel
        // The channel is null for talks built from a URL or from JSON, so no refresh happens and
        // the handler is not called.
        if (channel?.url.isNullOrEmpty().not()) {
            channel?.refresh { sendBirdException ->
                if (sendBirdException != null) return@refresh

                // The handler runs inside the refresh callback and only when the refresh
                // succeeded.
                viewUpdateHandler?.let {
                    it(this)
                }
            }
        }
    }

    override fun hashCode(): Int {
        return channelUrl.hashCode()
    }

    companion object {
        fun toRealTimeTalkList(channelList: List<GroupChannel>?): List<RealTimeTalk> {
            // Null and empty input both give an empty list.
            if (channelList.isNullOrEmpty()) return emptyList()

            return channelList.map {
                RealTimeTalk(it).apply {
                    // Every converted channel is tagged CELL, so ComposeModel renders it as the
                    // small list item.
                    this.type = ModelType.CELL.type
                }
            }
        }

        fun testData(): RealTimeTalk {
            return RealTimeTalk(
                channelUrl = "",
                name = "테스트 채팅방",
                coverUrl = "https://images.example/images/0000/logo.jpg",
                customType = null,
                _createdAt = 1704339397,
                data = "",
                channelType = ChannelType.GROUP,
                unreadMessageCount = 92,
                members = null,
                joinedMemberCount = 15000,
                memberCount = 15000,
                lastMessage = RealTimeTalkMessage(
                    0,
                    RealTimeTalkMessage.MessageType.MESSAGE,
                    "",
                    "",
                    null,
                    "실시간톡 매세지",
                    "",
                    0
                ),
                joinedAt = null,
                realInfoCount = 100000,
                tag = "테스트 뱃지",
                hospitalId = null
            ).apply {
                type = ModelType.CELL.type
            }
        }
    }
}
