package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.talk.TalkListDetailActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JOBS.md area 12 (community, tab 3), one test a job: a signed-in user starts the app from the
 * launcher and reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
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

    /** 12.1: the community tab lists the stand-in's talks. */
    @Test
    fun communityTabListsTalks() {
        host.open("babi://v7/main/community")
        host.settle()
        assertTrue(host.top() is MainActivity)
        val shown = host.texts()
        assertTrue(shown.toString(), "코 성형 후기 궁금해요" in shown && "리프팅 추천" in shown)
    }

    /** 12.2: a board shows its name and its talks. */
    @Test
    fun boardListsItsTalks() {
        host.open("babi://talks/v2/11")
        host.settle()
        assertTrue(host.top() is TalkListDetailActivity)
        val shown = host.texts()
        assertTrue(shown.toString(), "자유" in shown && "자유 게시판 첫 글" in shown)
    }

    /** 12.9: a user's profile shows who the user is. */
    @Test
    fun userProfileShowsTheUser() {
        host.open("babi://users/2")
        host.settle()
        assertTrue(host.top() is UserProfileActivity)
        val shown = host.texts()
        assertTrue(shown.toString(), "visitor" in shown && "Lv.2" in shown)
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.shutdown()
        }
    }
}
