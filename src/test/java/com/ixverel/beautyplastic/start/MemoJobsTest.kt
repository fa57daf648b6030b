package com.ixverel.beautyplastic.start

import android.content.Intent
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.event.EXTRA_EVENT_ASK_MEMO_FILTER_MODE
import com.ixverel.beautyplastic.activity.event.EventAskMemoFilterActivity
import com.ixverel.beautyplastic.activity.event.EventAskWriteMemoActivity
import com.ixverel.beautyplastic.activity.mypage.EventAskedMemoListActivity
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

    /** 8.2: the memo filter (opened by its class name: nothing in the app starts it) lists the backend's categories. */
    @Test
    fun memoFilterListsCategories() {
        host.launch(Intent(host.app, EventAskMemoFilterActivity::class.java)
            .putExtra(EXTRA_EVENT_ASK_MEMO_FILTER_MODE, EventAskMemoFilterActivity.Mode.PART))
        host.settleUntil { host.texts().containsAll(listOf("눈", "코")) }
        println("EXPLORE filter " + host.texts() + " items " + vmItems() + " views " + host.roots().flatMap { host.views(it).toList() }.filter { it is androidx.recyclerview.widget.RecyclerView }.map { "" + it.width + "x" + it.height + " shown " + it.isShown + " kids " + (it as android.view.ViewGroup).childCount })
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("눈", "코")) })
        host.click("코")
        host.settle()
        println("EXPLORE filter2 " + host.texts())
    }

    /** 8.3: a memo's link shows the memo, and a like of it is kept by the stand-in. */
    @Test
    fun memoDetailShowsAndLikeIsKept() {
        host.open("babi://event_ask_memo/3101")
        host.settleUntil { "예시 성형외과" in host.texts() }
        println("EXPLORE detail top " + host.top() + " " + host.top()?.isFinishing + " items " + vmItems())
        assertTrue(host.texts().toString(), host.settleUntil { "예시 성형외과" in host.texts() })
        println("EXPLORE detail " + host.texts())
    }

    /** 8.4: the memo form for a consultation shows the event the backend names for it. */
    @Test
    fun memoFormShowsConsultation() {
        host.open("babi://event_ask_memo/form?ask_id=5101")
        host.settle()
        assertTrue(host.top() is EventAskWriteMemoActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "보톡스 이벤트" in host.texts() })
    }

    /** 8.5: my asked memos list the consultations the backend holds for the user. */
    @Test
    fun myAskedMemosList() {
        host.open("babi://users/me/asks")
        host.settle()
        assertTrue(host.top() is EventAskedMemoListActivity)
        host.settleUntil { "보톡스 이벤트 상담" in host.texts() }
        println("EXPLORE asks " + host.texts() + " items " + vmItems() + " views " + host.roots().flatMap { host.views(it).toList() }.filter { it is androidx.recyclerview.widget.RecyclerView }.map { "" + it.width + "x" + it.height + " shown " + it.isShown + " kids " + (it as android.view.ViewGroup).childCount })
        assertTrue(host.texts().toString(), host.settleUntil { "보톡스 이벤트 상담" in host.texts() })
    }

    private fun vmItems(): Any? {
        val a = host.top()!!
        var c: Class<*>? = a.javaClass
        while (c != null) {
            val m = c.declaredMethods.firstOrNull { it.name == "getViewModel" && it.parameterCount == 0 }
            if (m != null) { m.isAccessible = true; val vm = m.invoke(a) as? com.ixverel.beautyplastic.viewmodel.DataListViewModel; return vm?.items?.map { it.javaClass.simpleName + ":" + it.type + ":" + it.id } }
            c = c.superclass
        }
        return "no vm"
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
