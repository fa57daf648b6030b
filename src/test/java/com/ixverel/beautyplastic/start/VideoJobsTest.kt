package com.ixverel.beautyplastic.start

import android.content.pm.ActivityInfo
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorDetailActivity
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorSearchActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioActivity
import com.ixverel.beautyplastic.activity.studio.BabiStudioDetailActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Videos, one test a job: a signed-in user on the main screen opens the job's
 * link, as SchemeReceiveActivity/SchemeHandler route it, the stand-in's videos show, and the
 * screen hands the video to its player (the players themselves are the device's part).
 */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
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
        assertTrue(host.top() is MainActivity)
    }

    @After
    fun closeHost() = host.close()

    /** The 1-minute-doctor link shows the stand-in's video categories and the category's videos. */
    @Test
    fun oneMinuteDoctorListShowsCategories() {
        host.open("babi://onemindoctors?category=9201")
        host.settle()
        assertTrue(host.top() is OneDoctorActivity)
        assertTrue(host.texts().toString(), "눈 영상" in host.texts())
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 붓기 1분 정리" in host.texts() })
    }

    /** A 1-minute-doctor video's link loads it and hands its video to the player, whose full-screen control turns the page. */
    @Test
    fun oneMinuteDoctorDetailHandsVideoToPlayer() {
        host.open("babi://onemindoctors/9301")
        host.settle()
        val detail = host.top() as OneDoctorDetailActivity
        val video = (detail.viewModel as OneDoctorViewModel).uiState.value.video
        assertEquals("https://video.example/onemindoctors/9301.mp4", video?.videoUri)
        // The player shows its controls; the full-screen one turns the page.
        val fullScreen = host.app.getString(com.ixverel.beautyplastic.R.string.video_action_full_screen)
        assertTrue(host.texts().toString(), host.settleUntil { fullScreen in host.texts() })
        host.click(fullScreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.requestedOrientation)
    }

    /**
     * The player's 다음 영상 loads the related video's page, and 이전 영상 the one shown before;
     * the related video's 찜하기 is kept, so its page read again shows it scrapped.
     */
    @Test
    fun oneMinuteDoctorNextAndPreviousVideo() {
        host.open("babi://onemindoctors/9301")
        host.settle()
        val next = host.app.getString(com.ixverel.beautyplastic.R.string.video_next)
        val previous = host.app.getString(com.ixverel.beautyplastic.R.string.video_previous)
        assertTrue(host.texts().toString(), host.settleUntil { next in host.texts() })
        host.click(next)
        assertTrue(host.texts().toString(), host.settleUntil { "붓기 빼는 법" in host.texts() && "쌍꺼풀 붓기 1분 정리" !in host.texts() })
        host.click("찜하기")
        host.settle()
        host.click(previous)
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 붓기 1분 정리" in host.texts() && next in host.texts() })
        host.click(next)
        assertTrue(host.texts().toString(), host.settleUntil { "붓기 빼는 법" in host.texts() && "쌍꺼풀 붓기 1분 정리" !in host.texts() })
        host.settle()
        val shown = (host.top() as OneDoctorDetailActivity).viewModel as OneDoctorViewModel
        assertTrue(host.texts().toString(), shown.uiState.value.oneDoctor?.isScraped == true && "찜하기" !in host.texts())
    }

    /** The studio link shows the video categories and their videos (a cell with its view count), and a video's link its detail. */
    @Test
    fun studioShowsCategoriesAndVideoDetail() {
        host.open("babi://videos")
        host.settle()
        assertTrue(host.top() is BabiStudioActivity)
        assertTrue(host.texts().toString(), "성형 이야기" in host.texts())
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "눈성형 Q&A" in it } })
        assertTrue(host.texts().toString(), host.texts().any { it.endsWith(" 50") })
        host.open("babi://videos/9411")
        host.settle()
        assertTrue(host.top() is BabiStudioDetailActivity)
        assertTrue(host.texts().toString(), "[인터뷰] 눈성형 Q&A" in host.texts())
    }

    /**
     * By what shows: the list's search bar shows its hint and opens the search, whose field
     * (found by its hint) sends the keyboard's search key, and the videos found are listed.
     */
    @Test
    fun videoSearchByItsHintAndSearchKey() {
        host.open("babi://onemindoctors?category=9201")
        host.settle()
        host.click("1분닥터 영상 검색")
        host.settle()
        assertTrue(host.top() is OneDoctorSearchActivity)
        host.type("검색어를 입력해 주세요", "붓기")
        host.done("검색어를 입력해 주세요")
        assertTrue(host.texts().toString(), host.settleUntil { "붓기 빼는 법" in host.texts() })
    }

    companion object {
        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppHost.backend
        }
    }
}
