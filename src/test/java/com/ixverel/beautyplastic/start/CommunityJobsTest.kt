package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.activity.talk.QnaDoctorAnswerDetailActivity
import com.ixverel.beautyplastic.activity.talk.TalkListDetailActivity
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

    /** Settles until [shown] holds (a busy machine may answer later), at most ten rounds. */
    private fun settleUntil(shown: () -> Boolean): Boolean {
        repeat(10) {
            if (shown()) return true
            host.settle()
        }
        return shown()
    }

    /** 12.1: the community tab lists the stand-in's talks. */
    @Test
    fun communityTabListsTalks() {
        host.open("babi://v7/main/community")
        host.settle()
        assertTrue(host.top() is MainActivity)
        assertTrue(host.texts().toString(), settleUntil { host.texts().containsAll(listOf("코 성형 후기 궁금해요", "리프팅 추천")) })
    }

    /** 12.2: a board shows its name and description. */
    @Test
    fun boardShowsItsName() {
        host.open("babi://talks/v2/11")
        host.settle()
        assertTrue(host.top() is TalkListDetailActivity)
        assertTrue(host.texts().toString(), settleUntil { host.texts().containsAll(listOf("자유", "자유 게시판")) })
    }

    /** 12.6: a doctor's answer shows its question, the doctor and the answer. */
    @Test
    fun doctorAnswerShows() {
        host.open("babi://talks/qna/doctor_answer/71")
        host.settle()
        assertTrue(host.top() is QnaDoctorAnswerDetailActivity)
        assertTrue(host.texts().toString(), settleUntil {
            host.texts().containsAll(listOf("코끝 수술 후 붓기", "김의사", "보통 2주 정도면 붓기가 빠집니다."))
        })
    }

    /** 12.9: a user's profile shows who the user is. */
    @Test
    fun userProfileShowsTheUser() {
        host.open("babi://users/2")
        host.settle()
        assertTrue(host.top() is UserProfileActivity)
        assertTrue(host.texts().toString(), settleUntil { host.texts().containsAll(listOf("visitor", "Lv.2")) })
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
