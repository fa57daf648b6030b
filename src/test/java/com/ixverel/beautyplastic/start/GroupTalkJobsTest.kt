package com.ixverel.beautyplastic.start

import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.activities.ChannelSettingsActivity
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.talk.RealTimeTalkActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JOBS.md area 13 (real-time group talk over the chat SDK), one test a job: a signed-in user
 * starts the app from the launcher; the rooms live in the chat SDK's stand-in. The room lists
 * (community and notification tabs) are still out of the build, so a room is reached by the
 * RedirectHelper call the app makes once a user may enter it.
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

    /** Settles until [shown] holds (a busy machine may answer later), at most ten rounds. */

    /** A room made the way the create screen makes it (RealTimeTalkManager.createRealTimeTalk); its url. */
    private fun createRoom(name: String): String {
        var url: String? = null
        RealTimeTalkManager.createRealTimeTalk(name, "붓기 이야기 나눠요", null, successHandler = { url = it })
        host.settleUntil { url != null }
        assertNotNull(url)
        return url!!
    }

    /**
     * 13.2: in a room, the message the user types and sends is kept by the chat service. (The room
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

    /** 13.5: the room's menu opens its settings, where leaving the room is kept by the chat service. */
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
