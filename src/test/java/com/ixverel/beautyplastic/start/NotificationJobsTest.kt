package com.ixverel.beautyplastic.start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.comment.CommentComposeActivity
import com.ixverel.beautyplastic.activity.etc.NoticeActivity
import com.ixverel.beautyplastic.activity.talk.TalkDetailActivity
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.utils.FireBaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Notifications and push, one test a job: a signed-in user starts the app from
 * the launcher and reaches the notification center by a link or a push, with the backend
 * stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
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

    /**
     * Settles until [shown] holds (a busy machine may answer later), at most ten rounds. Each round
     * also asks the Compose roots for a layout pass: rows that a pager page's lazy list gets after
     * its data arrives are only composed in one, which the host doesn't ask for.
     */

    /** The notification center opens on the benefit tab; its activity tab lists the user's alarms. */
    @Test
    fun notificationCenterShowsTabs() {
        host.open("babi://notification/benefit")
        host.settle()
        assertTrue(host.top() is NotificationComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "포인트 적립 안내" in host.texts() })
        host.click("활동")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "새 댓글" in host.texts() })
        // The alarm opens the comments on the user's post.
        host.click("새 댓글")
        host.settle()
        assertTrue(host.top() is CommentComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "정보 감사합니다!" in host.texts() })
        // A second tap on the alarm, now read, opens the comments again.
        host.back()
        host.settle()
        host.click("새 댓글")
        assertTrue(host.top().toString(), host.settleUntil { host.top() is CommentComposeActivity })
    }

    /**
     * The notice the backend hands out at start-up opens NoticeActivity (its starter,
     * GoMainAtFirstCallback, has no caller, so it starts by its class name with the notice as the
     * callback puts it). A tap on the notice records the click at the backend and goes to main,
     * which opens the notice's link.
     */
    @Test
    fun noticeTapRecordsClickAndOpensItsLink() {
        val notice = """{"notice_id": "7", "has_not_today": true, "has_not_anymore": true, "scheme": "babi://talks/21"}"""
        host.launch(Intent(host.app, NoticeActivity::class.java).putExtra("notice", notice))
        host.settle()
        assertTrue(host.top() is NoticeActivity)
        host.click("glideimageview_notice_image")
        host.settle()
        assertTrue(host.settleUntil { host.top() is TalkDetailActivity })
        assertEquals("", DeepLinkHandler.linkState.value)
        assertTrue(synchronized(backend!!.store) { backend!!.store["notice/7/click"]?.asJsonArray?.size() ?: 0 } > 0)
    }

    /** A notice without a link is still shown, not skipped for main. */
    @Test
    fun noticeWithoutLinkIsShown() {
        host.launch(Intent(host.app, NoticeActivity::class.java).putExtra("notice", """{"notice_id": "8", "has_not_today": true}"""))
        host.settle()
        assertTrue(host.top() is NoticeActivity)
    }

    /** A push handed to the app's messaging service posts a notification; its tap opens the linked screen. */
    @Test
    fun pushPostsNotificationThatOpensItsLink() {
        val data = mapOf("title" to "새 댓글 알림", "body" to "내 글에 댓글이 달렸어요", "scheme" to "babi://notification/activity")
        val service = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        host.settle()
        val manager = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
            .firstOrNull { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "새 댓글 알림" }
        assertNotNull(posted)
        host.launch(shadowOf(posted!!.contentIntent).savedIntent)
        host.settle()
        assertTrue(host.top() is NotificationComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "새 댓글" in host.texts() })
    }

    /**
     * The night marketing push link turns marketing and night push on, kept by the stand-in.
     * The user's push settings are put back afterwards, as other areas' tests read them.
     */
    @Test
    fun nightMarketingPushLinkIsKept() {
        val before = synchronized(backend!!.store) { pushSettings().map { it.deepCopy() } }
        try {
            synchronized(backend!!.store) { status().addProperty("event_night", false) }
            host.open("babi://v7/action/night_marketing_push_on")
            host.settle()
            assertTrue(ShadowToast.getTextOfLatestToast().orEmpty().contains("야간 마케팅 정보 수신을 동의"))
            assertTrue(host.settleUntil { synchronized(backend!!.store) { status()["event_night"].asBoolean && status()["event_push"].asBoolean } })
        } finally {
            synchronized(backend!!.store) {
                pushSettings().zip(before).forEach { (now, was) ->
                    listOf("event_push", "event_night").forEach { now.add(it, was.get(it)) }
                }
            }
        }
    }

    private fun status() = backend!!.store["status"]!!.asJsonObject["data"].asJsonObject

    /** The documents users/update writes the push settings into: the user and its status. */
    private fun pushSettings() = listOf(backend!!.store["users/me"]!!.asJsonObject["data"].asJsonObject, status())

    /** The settings link opens the OS notification settings of this app. */
    @Test
    fun settingsLinkOpensOsNotificationSettings() {
        host.open("babi://android_setting/notification")
        val started = startedWithoutLaunching()
        val settings = started.firstOrNull { it.action == "android.settings.APP_NOTIFICATION_SETTINGS" }
        assertNotNull(started.toString(), settings)
        assertEquals(host.app.packageName, settings!!.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    /** Lets the app run and collects the activities it starts; the app's own ones are launched as usual. */
    private fun startedWithoutLaunching(): List<Intent> {
        val started = ArrayList<Intent>()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(host.app).nextStartedActivity }.take(10).toList().forEach {
                started.add(it)
                if (host.app.packageManager.resolveActivity(it, 0)?.activityInfo?.packageName == host.app.packageName) host.launch(it)
            }
        }
        return started
    }

    /** The info list shows the user's infos and the tab counts. */
    @Test
    fun infoListShowsInfos() {
        host.launch(Intent(host.app, com.ixverel.beautyplastic.activity.mypage.InfoActivity::class.java))
        host.settle()
        assertTrue(host.top() is com.ixverel.beautyplastic.activity.mypage.InfoActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 수술 전 알아둘 것" in host.texts() && "전체 2" in host.texts() })
        host.click("좋아요 1")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "코 성형 회복 가이드" in host.texts() })
    }

    /** A push without a link, tapped while the main screen runs, leaves no empty screen on top. */
    @Test
    fun pushWithoutLinkLeavesMainScreen() {
        assertTrue(host.top() is MainActivity)
        host.launch(com.ixverel.beautyplastic.activity.SchemeReceiveActivity.createIntent(host.app, mapOf("title" to "공지")))
        host.settle()
        assertTrue(host.top().toString(), host.top() is MainActivity)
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
