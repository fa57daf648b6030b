package com.ixverel.beautyplastic.start

import android.content.Intent
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.event.EXTRA_EVENT_ASK_MEMO_FILTER_MODE
import com.ixverel.beautyplastic.activity.event.EventAskMemoDetailComposeActivity
import com.ixverel.beautyplastic.activity.event.EventAskMemoFilterActivity
import com.ixverel.beautyplastic.activity.event.EventAskWriteMemoActivity
import com.ixverel.beautyplastic.activity.mypage.EventAskedMemoListActivity
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.review.EventAskMemoListActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.model.content.user.Asked
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Quote memos, one test a job: a signed-in user starts the app from the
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

    /** The memo list link opens the list under the backend's categories for the service type, a category's tab its memos with their price. */
    @Test
    fun memoListShowsCategories() {
        host.open("babi://v7/detail/event_ask_memo/surgery")
        host.settle()
        assertTrue(host.top() is EventAskMemoListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("발품후기", "눈성형", "코성형", "발품후기 쓰기")))
        host.click("코성형")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("코끝 상담 다녀왔어요", "2,500,000")) })
    }

    /** The quote-reader link opens the reader's web page. */
    @Test
    fun readerLinkOpensWebPage() {
        host.open("babi://event_ask_memo/reader")
        host.settle()
        assertTrue(host.top() is UserSessionWebViewActivity)
        assertTrue(host.texts().toString(), "견적판독기" in host.texts())
    }

    /**
     * The memo filter (opened by its class name: nothing in the app starts it) puts the
     * backend's regions in its list (read from the list: the region row's layout has no holder yet);
     * the memo list's price sheet, a price typed (with the keyboard's Done) and 완료, keeps only the memos at or above it.
     */
    @Test
    fun memoFilterListsRegions() {
        host.launch(Intent(host.app, EventAskMemoFilterActivity::class.java)
            .putExtra(EXTRA_EVENT_ASK_MEMO_FILTER_MODE, EventAskMemoFilterActivity.Mode.REGION_PRICE))
        assertTrue(host.settleUntil { rows().filterIsInstance<RegionFilter>().flatMap { it.regions }.map { it.name } == listOf("강남", "신사") })
        host.open("babi://v7/detail/event_ask_memo/surgery")
        host.settle()
        host.click("코성형")
        assertTrue(host.settleUntil { "코끝 상담 다녀왔어요" in host.texts() })
        host.click("가격")
        host.settle()
        host.type("", "300")
        host.done("")
        host.settle()
        host.click("완료")
        assertTrue(host.texts().toString(), host.settleUntil { "코끝 상담 다녀왔어요" !in host.texts() })
    }

    /** A memo's link shows the memo. */
    @Test
    fun memoDetailShows() {
        host.open("babi://event_ask_memo/3101")
        host.settle()
        assertTrue(host.top() is EventAskMemoDetailComposeActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "예시 성형외과" in host.texts() })
    }

    /** A memo cell in the list opens that memo. */
    @Test
    fun memoCellOpensMemo() {
        host.open("babi://v7/detail/event_ask_memo/surgery")
        host.settle()
        host.click("코성형")
        host.settle()
        host.click("코끝 상담 다녀왔어요")
        assertTrue(host.settleUntil { host.top() is EventAskMemoDetailComposeActivity })
    }

    /** A price checked on leaving its field is kept as the form shows it, and the content counts its letters. */
    @Test
    fun memoFormKeepsPriceAndCountsContent() {
        host.open("babi://event_ask_memo/form?ask_id=5101")
        host.settle()
        host.type(host.app.getString(R.string.memo_form_price_hint), "85000")
        host.type(host.app.getString(R.string.memo_form_content_hint), "상담 잘 받았어요")
        host.settle()
        val form = host.top()!!
        assertEquals("85,000", form.findViewById<TextView>(R.id.comment_input).text.toString())
        assertTrue(host.texts().toString(), "9/5,000자" in host.texts())
    }

    /** A filled memo form (procedure, price, text, doctor picked in its drop-down, trust) is sent: the stand-in keeps the memo, Move opens it, and my asks list it with its consultation. */
    @Test
    fun memoFormSends() {
        host.open("babi://event_ask_memo/form?ask_id=5101")
        host.settle()
        host.click(host.app.getString(R.string.memo_form_category_hint))
        host.settle()
        listOf("눈성형", "쌍꺼풀", "완료").forEach { host.click(it); host.settle() }
        host.type(host.app.getString(R.string.memo_form_price_hint), "85000")
        host.done("comment_input")
        host.type(host.app.getString(R.string.memo_form_content_hint), "상담 잘 받았어요 친절했어요")
        host.click(host.app.getString(R.string.memo_form_doctor_hint))
        host.settle()
        host.click("이피부 원장")
        // The doctor picked in the form's drop-down is the one the field then names.
        assertEquals("이피부 원장", host.top()!!.findViewById<TextView>(R.id.review_tag_two_text).text.toString())
        host.click("Rating label2")
        host.click("submit_button")
        assertTrue(host.settleUntil { "상담 잘 받았어요 친절했어요" in backend!!.store["event_ask_memo"].toString() })
        // The dialog's Move opens the memo sent, as typed, with the price entered.
        host.click("Move")
        assertTrue(host.texts().toString(), host.settleUntil { host.top() is EventAskMemoDetailComposeActivity && host.texts().containsAll(listOf("상담 잘 받았어요 친절했어요", "85,000원")) })
        // The consultation then holds its memo in my asks.
        host.open("babi://users/me/asks")
        assertTrue(host.settleUntil { rows().filterIsInstance<Asked>().any { it.name == "보톡스 이벤트 상담" && it.eventAskMemo != null } })
    }

    /** The first trust option the form shows (this hospital ask's label1) is the one sent: the stand-in keeps trust_check ["1"]. */
    @Test
    fun memoFormSendsFirstTrustOptionId() {
        host.open("babi://event_ask_memo/form?ask_id=5101")
        host.settle()
        host.click(host.app.getString(R.string.memo_form_category_hint))
        host.settle()
        listOf("눈성형", "쌍꺼풀", "완료").forEach { host.click(it); host.settle() }
        host.type(host.app.getString(R.string.memo_form_price_hint), "85000")
        host.done("comment_input")
        host.type(host.app.getString(R.string.memo_form_content_hint), "첫 항목만 골랐어요 상담 좋았어요")
        host.click(host.app.getString(R.string.memo_form_doctor_hint))
        host.settle()
        host.click("이피부 원장")
        // The ask is a hospital's (ask_type "hospital"): its first option reads the alternate label of id "1".
        val first = host.app.getString(R.string.alternate_rating_label1)
        assertTrue(host.texts().toString(), first in host.texts())
        host.click(first)
        host.click("submit_button")
        assertTrue(host.settleUntil { "첫 항목만 골랐어요 상담 좋았어요" in backend!!.store["event_ask_memo"].toString() })
        val memo = backend!!.store["event_ask_memo"]!!.asJsonArray.map { it.asJsonObject }.last { it.get("text")?.asString == "첫 항목만 골랐어요 상담 좋았어요" }
        assertEquals(listOf("1"), memo.getAsJsonArray("trust_check").map { it.asString })
    }

    /** The memo form for a consultation shows the event the backend names for it. */
    @Test
    fun memoFormShowsConsultation() {
        host.open("babi://event_ask_memo/form?ask_id=5101")
        host.settle()
        assertTrue(host.top() is EventAskWriteMemoActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "보톡스 이벤트" in host.texts() })
    }

    /** My asked memos list the consultations the backend holds for the user (read from the list). */
    @Test
    fun myAskedMemosList() {
        host.open("babi://users/me/asks")
        host.settle()
        assertTrue(host.top() is EventAskedMemoListActivity)
        assertTrue(host.settleUntil { rows().filterIsInstance<Asked>().any { it.name == "보톡스 이벤트 상담" } })
    }

    /** The rows the screen's list holds. */
    private fun rows(): List<Model> =
        host.views(host.top()!!.window.decorView).filterIsInstance<RecyclerView>()
            .flatMap { (it.adapter as? ModelRecyclerAdapter)?.currentList.orEmpty() }.filterNotNull().toList()

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }
    }

    /** A memo upload the stand-in refuses (a memo it doesn't hold) ends the submit with an error rather than leaving it waiting. */
    @Test
    fun refusedMemoUploadEndsSubmit() {
        val viewModel = com.ixverel.beautyplastic.viewmodel.event.EventAskWriteMemoViewModel("5101", com.ixverel.beautyplastic.model.content.event.EventAskMemo().apply { id = "9999" })
        var failed = false
        viewModel.createSubmitObservable().subscribe({}, { failed = true })
        assertTrue(host.settleUntil { failed })
    }
}
