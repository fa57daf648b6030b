package com.ixverel.beautyplastic.start

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.mypage.MyPageActivity
import com.ixverel.beautyplastic.activity.setting.LeaveActivity
import com.ixverel.beautyplastic.activity.setting.LeaveFeedbackActivity
import com.ixverel.beautyplastic.activity.setting.SettingComposeActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JOBS.md area 16 (My tab, scraps, settings), one test a job: a signed-in user starts the app
 * from the launcher and reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class MyJobsTest {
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
    private fun settleUntil(shown: () -> Boolean): Boolean {
        repeat(10) {
            if (shown()) return true
            host.settle()
        }
        return shown()
    }

    /** 16.1: the My tab shows the user's benefits hub. */
    @Test
    fun myTabShowsHub() {
        host.open("babi://v7/main/my")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), settleUntil { host.texts().containsAll(listOf("포인트", "할인권")) })
    }

    /** 16.2: the my-page link shows the user's profile from the stand-in. */
    @Test
    fun myPageShowsProfile() {
        host.open("babi://users/me")
        host.settle()
        assertTrue(host.top() is MyPageActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("tester", "tester@example.com")))
    }

    /** 16.6: the scrap tab lists the events the user scrapped. */
    @Test
    fun scrapTabListsScrappedEvents() {
        host.open("babi://v7/main/scrap")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), settleUntil { "스크랩한 코 이벤트" in host.texts() })
    }

    /** 16.7: turning comment alarms off in settings is kept by the stand-in. */
    @Test
    fun settingsSwitchIsKept() {
        host.open("babi://users/me/setting")
        host.settle()
        assertTrue(host.top() is SettingComposeActivity)
        val label = host.app.getString(com.ixverel.beautyplastic.R.string.push_title)
        assertTrue(settleUntil { label in host.texts() })
        toggleBeside(label)
        assertTrue(settleUntil { eventPush() })
    }

    private fun eventPush(): Boolean = synchronized(backend!!.store) {
        backend!!.store["status"]!!.asJsonObject["data"].asJsonObject["event_push"].asBoolean
    }

    /** 16.11: settings' "leave" goes on, past the policy page, to the leaving form. */
    @Test
    fun leaveReachesTheLeavingForm() {
        host.open("babi://users/me/setting")
        host.settle()
        host.click("회원탈퇴")
        host.settle()
        assertTrue(host.top() is LeaveActivity)
        host.click("submit_button")
        host.settle()
        assertTrue(host.top() is LeaveFeedbackActivity)
        assertTrue(host.texts().toString(), host.app.getString(com.ixverel.beautyplastic.R.string.leave_title) in host.texts())
    }

    /** Clicks the first switch after [label] (its row's). */
    private fun toggleBeside(label: String) {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        val text = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        val switch = generateSequence(text) { it.parent }.firstNotNullOf { row ->
            all(row).dropWhile { it.id != text.id }.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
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
