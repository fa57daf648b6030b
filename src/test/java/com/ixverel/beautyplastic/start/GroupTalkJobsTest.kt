package com.ixverel.beautyplastic.start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonArray
import com.sendbird.android.push.SendbirdPushService
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonObject
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.channel.PlatformApi
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.params.MessageRetrievalParams
import com.sendbird.android.params.GroupChannelCreateParams
import com.sendbird.uikit.activities.ChannelSettingsActivity
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.talk.CreateRealTimeTalkActivity
import com.ixverel.beautyplastic.activity.talk.JoinHospitalRealTimeTalkActivity
import com.ixverel.beautyplastic.activity.talk.JoinRealTimeTalkActivity
import com.ixverel.beautyplastic.activity.talk.RealTimeTalkActivity
import com.ixverel.beautyplastic.activity.talk.WriteHospitalRealTimeTalkRealInfoActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.fragment.community.RealTimeTalkFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.notification.NotificationViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Real-time group talk over the chat SDK, one test a job: a signed-in user
 * starts the app from the launcher; the rooms live in the chat SDK's stand-in, and the app's server
 * relays the chat service's platform API to it. The room lists' hosts (the older community tab and
 * notification center) are out of the build, so a room is reached by the call its cell makes
 * (NavHelper / RedirectHelper).
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkJobsTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        SessionHelper.clearSession()
        MainActivity.isActive = false
        host = AppHost()
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.launchApp()
        host.settle()
    }

    @After
    fun closeHost() = host.close()

    /** A room made the way the create screen makes it (RealTimeTalkManager.createRealTimeTalk); its url. */
    private fun createRoom(name: String): String {
        var url: String? = null
        RealTimeTalkManager.createRealTimeTalk(name, "붓기 이야기 나눠요", null, successHandler = { url = it })
        host.settleUntil { url != null }
        assertNotNull(url)
        return url!!
    }

    /**
     * In a room, the message the user types and sends is kept by the chat service. (The room
     * lists only the custom message types RealTimeTalkManager.MessageCustomType names, so a plain
     * text message is not listed on this screen.)
     */
    @Test
    fun roomSendsMessage() {
        val url = createRoom("코 성형 실시간톡")
        RedirectHelper.goRealTimeTalkDetail(host.top()!!, url, withoutQuery = true)
        host.settle()
        assertTrue(host.top() is RealTimeTalkActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("코 성형 실시간톡", "붓기 이야기 나눠요")) })
        host.type("", "붓기 언제 빠지나요?")
        host.click("↑")
        host.settle()
        var last: String? = null
        GroupChannel.getChannel(url) { channel, _ -> last = channel?.lastMessage?.message }
        assertTrue(host.settleUntil { last == "붓기 언제 빠지나요?" })
    }

    /** The room's menu opens its settings, where leaving the room is kept by the chat service. */
    @Test
    fun roomSettingsLeaveRoom() {
        val url = createRoom("눈 성형 실시간톡")
        RedirectHelper.goRealTimeTalkDetail(host.top()!!, url, withoutQuery = true)
        host.settle()
        assertTrue(host.settleUntil { "눈 성형 실시간톡" in host.texts() })
        host.click("≡")
        host.settle()
        assertTrue(host.top() is ChannelSettingsActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "눈 성형 실시간톡" in host.texts() })
        host.click("채팅방 나가기")
        host.settle()
        var members: Int? = null
        GroupChannel.getChannel(url) { channel, _ -> members = channel?.memberCount }
        assertTrue(host.settleUntil { members == 0 })
    }

    /**
     * A room's cover, opened as a room cell opens it for a user who hasn't entered it
     * (NavHelper.goEnterRealTimeTalk), shows the room as the chat service's platform API gives
     * it; joining after the notice opens the room.
     */
    @Test
    fun roomCoverJoinsRoom() {
        val url = createRoom("턱 성형 실시간톡")
        SessionHelper.setUserVerified(true)
        host.top()!!.let { it.startActivity(NavHelper.goEnterRealTimeTalk(ActionViewModel(), url).invoke(it)) }
        host.settle()
        assertTrue(host.top() is JoinRealTimeTalkActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("턱 성형 실시간톡", "붓기 이야기 나눠요", "1명 참여중")) })
        host.click("채팅방 참여하기")
        host.settle()
        host.click("네, 확인했어요")
        host.settle()
        assertTrue(host.settleUntil { host.top() is RealTimeTalkActivity })
        assertTrue(host.texts().toString(), host.settleUntil { "턱 성형 실시간톡" in host.texts() })
    }

    /** The create screen's form and cover steps make a room, kept by the chat service, and open it. */
    @Test
    fun createRoomOpensIt() {
        host.launch(Intent(host.app, CreateRealTimeTalkActivity::class.java))
        host.settle()
        host.type("chat_name", "입술 필러 실시간톡")
        host.type("chat_description", "필러 후기 나눠요")
        host.click("next_button")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "입술 필러 실시간톡" in host.texts() })
        host.click("만들기 완료")
        host.settle()
        assertTrue(host.settleUntil { host.top() is RealTimeTalkActivity })
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("입술 필러 실시간톡", "필러 후기 나눠요")) })
    }

    /**
     * A hospital's consultation room, entered as its cell enters it
     * (NavHelper.goEnterHospitalRealTimeTalk), shows the room; the real-info form's question is
     * kept by the backend and the room opens.
     */
    @Test
    fun hospitalRoomTakesRealInfo() {
        val url = createHospitalRoom("바비성형외과 실시간 상담")
        SessionHelper.setUserVerified(true)
        host.top()!!.let { it.startActivity(NavHelper.goEnterHospitalRealTimeTalk(ActionViewModel(), url, "9177").invoke(it)) }
        host.settle()
        assertTrue(host.top() is JoinHospitalRealTimeTalkActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("바비성형외과 실시간 상담", "궁금한 점을 물어보세요")) })
        host.click("next_button")
        host.settle()
        assertTrue(host.top() is WriteHospitalRealTimeTalkRealInfoActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "바비성형외과에\n궁금한 점은 무엇인가요?" in host.texts() })
        host.type("input_text", "상담 예약은 어떻게 하나요?")
        host.click("next_button")
        host.settle()
        host.click("네, 확인했어요")
        host.settle()
        assertTrue(host.settleUntil { host.top() is RealTimeTalkActivity })
        assertTrue(synchronized(backend!!.store) { backend!!.store["hospitals/9177/real_info"].toString() }.contains("상담 예약은 어떻게 하나요?"))
    }

    /** A hospital's consultation room (the chat service's hospital custom type), made as the hospital makes it; its url. */
    private fun createHospitalRoom(name: String): String {
        // The user's own room first: making it signs the user in to the chat service.
        createRoom("사전 대화방")
        var url: String? = null
        GroupChannel.createChannel(GroupChannelCreateParams().apply {
            this.name = name
            customType = RealTimeTalkManager.RealTimeTalkCustomType.HOSPITAL_OPEN_CHANNEL.type
            data = "{\"channel_description\": \"궁금한 점을 물어보세요\"}"
            isPublic = true
            isSuper = true
        }) { channel, _ -> url = channel?.url }
        assertTrue(host.settleUntil { url != null })
        return url!!
    }

    /**
     * The real-time talk screen's "참여중인 방" tab lists the rooms the user is in. The
     * screen has no host in the built app (its community tab was the older CommunityFragment),
     * so it is added by its class name to the running activity, as a fragment manager adds it.
     */
    @Test
    fun joinedTabListsMyRooms() {
        createHospitalRoom("쌍꺼풀 병원 상담방")
        val activity = host.top() as FragmentActivity
        val fragment = activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, RealTimeTalkFragment::class.java.name)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.settle()
        host.click("참여중인 방")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 병원 상담방" in host.texts() })
    }

    /**
     * A message reported as the room's message menu reports it (NetworkHelper.reportAfterVerified:
     * the report dialog, a reason picked, the report posted, then the message marked through the
     * platform API) reads back as reported by the user.
     */
    @Test
    fun reportedMessageReadsAsReported() {
        val url = createRoom("보톡스 실시간톡")
        RedirectHelper.goRealTimeTalkDetail(host.top()!!, url, withoutQuery = true)
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "보톡스 실시간톡" in host.texts() })
        host.type("", "광고 메시지입니다")
        host.click("↑")
        host.settle()
        var channel: GroupChannel? = null
        GroupChannel.getChannel(url) { found, _ -> channel = found }
        assertTrue(host.settleUntil { channel?.lastMessage?.message == "광고 메시지입니다" })
        val sent = channel!!.lastMessage
        val userId = RealTimeTalkManager.getCurrentUser()!!.userId
        var reported = false
        NetworkHelper.reportAfterVerified(host.top(), RealTimeTalk(channel!!), RealTimeTalkMessage(sent!!)) { reported = true }
        host.settle()
        host.click("report_reason_1")
        host.click("confirm_button")
        assertTrue(host.settleUntil { reported })
        var read: BaseMessage? = null
        BaseMessage.getMessage(MessageRetrievalParams(url, channel!!.channelType, sent!!.messageId)) { message, _ -> read = message }
        assertTrue(host.settleUntil { read != null })
        assertTrue(read!!.data, with(RealTimeTalkManager) { read!!.isBlinded(userId) })
    }

    /** A room's last message reported by another user whose id contains this user's (this id and a "0") shows as its text in the joined rooms list, not as reported. */
    @Test
    fun messageReportedByOtherUserShowsInJoinedRooms() {
        val url = createHospitalRoom("필러 병원 상담방")
        val start = host.top()!!
        RedirectHelper.goRealTimeTalkDetail(start, url, withoutQuery = true)
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "필러 병원 상담방" in host.texts() })
        host.type("", "필러 가격이 궁금해요")
        host.click("↑")
        host.settle()
        var channel: GroupChannel? = null
        GroupChannel.getChannel(url) { found, _ -> channel = found }
        assertTrue(host.settleUntil { channel?.lastMessage?.message == "필러 가격이 궁금해요" })
        // Marked as the report path marks a report (RealTimeTalkManager.reportedMessage), by the other user.
        var reported = false
        RealTimeTalkManager.reportedMessage(RealTimeTalk(channel!!), RealTimeTalkMessage(channel!!.lastMessage!!), SessionHelper.user!!.id!! + "0") { reported = true }
        assertTrue(host.settleUntil { reported })
        host.back()
        assertTrue(host.settleUntil { host.top() === start })
        val activity = start as FragmentActivity
        val fragment = activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, RealTimeTalkFragment::class.java.name)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.settle()
        host.click("참여중인 방")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "필러 병원 상담방" in host.texts() })
        assertTrue(host.texts().toString(), "필러 가격이 궁금해요" in host.texts() && "(신고처리된 채팅입니다)" !in host.texts())
    }

    /**
     * The notification center's count of joined rooms with unread messages
     * (NotificationViewModel.getNotificationCount, through the platform API) counts a hospital
     * room where another user has joined since the user last read it.
     */
    @Test
    fun unreadRoomIsCounted() {
        val url = createHospitalRoom("코 병원 상담방")
        PlatformApi.answer("PUT", "/v3/group_channels/$url/join", JsonObject().apply { addProperty("user_id", "visitor") })
        val viewModel = NotificationViewModel()
        viewModel.getNotificationCount()
        assertTrue(host.settleUntil { viewModel.unreadRealTimeTalkCountFlow.value == 1 })
    }

    /**
     * A chat push for a room the user is out of reaches the app's push handler (registered
     * once the chat SDK is set up) through the chat push service, and posts the room's notification.
     */
    @Test
    fun chatPushPostsRoomNotification() {
        val url = createRoom("눈 성형 실시간톡")
        val push = JsonObject().apply {
            add("channel", JsonObject().apply { addProperty("channel_url", url); addProperty("name", "눈 성형 실시간톡") })
            add("sender", JsonObject().apply { addProperty("name", "visitor") })
            addProperty("message", "붓기 빠졌어요")
            add("files", JsonArray())
        }
        FirebaseMessagingService.deliver(host.app, SendbirdPushService::class.java, mapOf("sendbird" to push.toString()))
        host.settle()
        val manager = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.firstOrNull { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "눈 성형 실시간톡" }
        assertNotNull(posted)
        assertEquals("visitor : 붓기 빠졌어요", posted!!.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }
    }
}
