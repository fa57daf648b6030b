package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.PublicWebViewActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.review.EventAskMemoListActivity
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
 * JOBS.md area 8 (quote memos), one test a job: a signed-in user starts the app from the
 * launcher and reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class MemoJobsTest {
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

    /** 8.1: the memo list link opens the list under the backend's categories for the service type. */
    @Test
    fun memoListShowsCategories() {
        host.open("babi://v7/detail/event_ask_memo/surgery")
        host.settle()
        assertTrue(host.top() is EventAskMemoListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("발품후기", "눈성형", "코성형", "발품후기 쓰기")))
        assertTrue(host.texts().toString(), "코끝 상담 다녀왔어요" in host.texts())
    }

    /** 8.6: the quote-reader link opens the reader's web page. */
    @Test
    fun readerLinkOpensWebPage() {
        host.open("babi://event_ask_memo/reader")
        host.settle()
        assertTrue(host.top() is PublicWebViewActivity)
        assertTrue(host.texts().toString(), "견적판독기" in host.texts())
    }

    @Test
    fun explore() {
        for (link in listOf("babi://event_ask_memo/3101", "babi://event_ask_memo/form?ask_id=77", "babi://users/me/asks")) {
            host.open(link)
            host.settleUntil { "예시 성형외과" in host.texts() }
            val vm = runCatching { host.top()!!.javaClass.getMethod("viewModelOrNull").invoke(host.top()) }.getOrNull()
            val items = runCatching { vm!!.javaClass.getMethod("getItems").invoke(vm) }.getOrNull()
            println("EXPLORE items " + items + " vm " + vm + " state " + runCatching { vm!!.javaClass.getMethod("getUiState").invoke(vm).let { it!!.javaClass.getMethod("getValue").invoke(it) } }.getOrNull())
            println("EXPLORE " + link + " -> " + host.top()?.javaClass?.name + " " + host.texts())
        }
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
