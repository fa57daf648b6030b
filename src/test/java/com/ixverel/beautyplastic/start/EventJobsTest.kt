package com.ixverel.beautyplastic.start

import com.google.gson.JsonArray
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.HotRisingComposeActivity
import com.ixverel.beautyplastic.activity.etc.RecommendationActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.event.EventAskReservationActivity
import com.ixverel.beautyplastic.activity.event.EventCompareActivity
import com.ixverel.beautyplastic.activity.event.EventDetailActivity
import com.ixverel.beautyplastic.activity.event.EventOptionsBottomPopupActivity
import com.ixverel.beautyplastic.activity.event.EventReviewListActivity
import com.ixverel.beautyplastic.activity.event.KakaoAskActivity
import com.ixverel.beautyplastic.activity.event.PriceComparisonDetailActivity
import com.ixverel.beautyplastic.activity.firstvisitpromotion.FirstVisitPromotionActivity
import com.ixverel.beautyplastic.compose.etc.DisplayAdvertisingActivity
import com.ixverel.beautyplastic.compose.event.EventExhibitionListActivity
import com.ixverel.beautyplastic.compose.event.EventListActivity
import com.ixverel.beautyplastic.compose.event.EventRankingListActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.R
import android.content.ClipboardManager
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Events (browse, detail, compare), one test a job: a signed-in user on the main
 * screen opens the job's link, as SchemeReceiveActivity/SchemeHandler route it, and the backend
 * stand-in's data shows.
 */
@RunWith(RobolectricTestRunner::class)
class EventJobsTest {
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

    /** The surgery event link lists the categories and the events of the first one. */
    @Test
    fun eventListShowsCategoryEvents() {
        host.open("babi://v7/detail/event/surgery")
        host.settle()
        assertTrue(host.top() is EventListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("눈", "눈매교정 이벤트")))
    }

    /**
     * The Kakao-consult filter chip reloads the list with is_kakao_ask=true (the stand-in answers
     * that query alone with its filtered rows), and the filtered row shows.
     */
    @Test
    fun kakaoFilterListsFilteredEvents() {
        host.open("babi://v7/detail/event/surgery")
        host.settle()
        assertTrue("눈매교정 이벤트" in host.texts())
        host.click("카톡상담")
        host.settle()
        assertTrue(host.texts().toString(), "카톡상담 쌍꺼풀 이벤트" in host.texts())
        assertTrue("눈매교정 이벤트" !in host.texts())
    }

    /** An event link opens its detail page with the event the stand-in holds. */
    @Test
    fun eventDetailShowsTheEvent() {
        host.open("babi://events/51")
        host.settle()
        assertTrue(host.top() is EventDetailActivity)
        assertTrue(host.texts().toString(), "자연유착 이벤트" in host.texts())
    }

    /** The detail page shows each section under its header: the options, then the event's description. */
    @Test
    fun eventDetailSectionsHaveHeaders() {
        host.open("babi://events/51")
        host.settle()
        assertTrue(host.top() is EventDetailActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("옵션", "이벤트 설명", "자연유착 이벤트")))
    }

    /** An event's review link lists the reviews the stand-in holds. */
    @Test
    fun eventReviewsAreListed() {
        host.open("babi://events/51/reviews")
        host.settle()
        assertTrue(host.top() is EventReviewListActivity)
        assertTrue(host.texts().toString(), "상담이 친절했고 결과도 만족합니다." in host.texts())
    }

    /** The exhibitions link lists the theme tags and the first tag's exhibitions with their events; a special exhibition's link lists its events. */
    @Test
    fun exhibitionsListThemeAndEvents() {
        host.open("babi://v7/detail/crm_exhibitions/surgery")
        host.settle()
        assertTrue(host.top() is EventExhibitionListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("연말 특가", "리프팅 기획전", "기획전 울쎄라 이벤트")))
        host.click("기획전 울쎄라 이벤트")
        assertTrue(host.top().toString(), host.settleUntil { host.top() is EventDetailActivity })
        host.back()
        host.open("babi://special_exhibitions")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "기획전 쁘띠 이벤트" in host.texts() })
    }

    /** The display-ad link lists the advertised events. */
    @Test
    fun displayAdvertisingListsEvents() {
        host.open("babi://display_advertising?tab=1")
        host.settle()
        assertTrue(host.top() is DisplayAdvertisingActivity)
        assertTrue(host.texts().toString(), "광고 윤곽 이벤트" in host.texts())
    }

    /** Two of the saved events picked for comparing are sent to the comparison page by their ids. */
    @Test
    fun comparisonSendsTwoPickedEvents() {
        host.open("babi://v7/detail/event/comparison")
        host.settle()
        assertTrue(host.top() is EventCompareActivity)
        pickBeside("스크랩한 코 이벤트")
        host.settle()
        pickBeside("저장한 코 이벤트")
        host.settle()
        host.click("비교 결과 보기")
        host.settle()
        val page = host.top()!!
        assertEquals("UserSessionWebViewActivity", page.javaClass.simpleName)
        assertTrue(page.intent.getStringExtra("extra_web_view_url")!!.endsWith("ids=53,58"))
    }

    /** Clicks the first clickable node after [label] in its row (the row's pick button). */
    private fun pickBeside(label: String) {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        val text = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        val button = generateSequence(text) { it.parent }.firstNotNullOf { row ->
            all(row).dropWhile { it.id != text.id }.drop(1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    /** The hot-rising link lists the event categories and the rising events of the first one. */
    @Test
    fun hotRisingShowsRisingEvents() {
        host.open("babi://hot_rising?content_type=event")
        host.settle()
        assertTrue(host.top() is HotRisingComposeActivity)
        assertTrue("코" in host.texts())
        assertTrue("급상승 코필러 이벤트" in host.texts())
    }

    /**
     * The treatments ranking link lists the ranking's categories from the stand-in; a category's
     * ranking link shows its header and ranked events, and a ranked event opens its detail.
     */
    @Test
    fun rankingShowsItsCategories() {
        host.open("babi://v7/detail/ranking/treatments")
        host.settle()
        assertTrue(host.top() is EventRankingListActivity)
        assertTrue("보톡스" in host.texts())
        host.open("babi://treatment_event_rankings/4")
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("보톡스 이벤트 랭킹", "랭킹 보톡스 이벤트")))
        host.click("랭킹 보톡스 이벤트")
        host.settle()
        assertTrue(host.top() is EventDetailActivity)
        assertTrue(host.texts().toString(), "사각턱 보톡스 50유닛" in host.texts())
    }

    /** The My tab shows the events the user viewed last. */
    @Test
    fun myTabShowsRecentlyViewedEvents() {
        host.open("babi://v7/main/my")
        host.settle()
        assertTrue("최근 본 리프팅 이벤트" in host.texts())
    }

    /** The first-visit special-discount link shows that promotion's categories. */
    @Test
    fun firstVisitPromotionShowsItsCategories() {
        host.open("babi://special_discount/first_visit/events")
        host.settle()
        assertTrue(host.top() is FirstVisitPromotionActivity)
        assertTrue("리프팅" in host.texts())
    }

    /** The recommendations link shows the recommended list's title from the stand-in. */
    @Test
    fun recommendationsShowTheirTitle() {
        host.open("babi://recommendations")
        host.settle()
        assertTrue(host.top() is RecommendationActivity)
        assertTrue("추천 이벤트" in host.texts())
    }

    /** A price-comparison link opens that treatment's comparison, the hospital's offer from the stand-in. */
    @Test
    fun priceComparisonShowsHospitalOffer() {
        host.open("babi://price_comparison/301?event_id=51&rank=1")
        host.settle()
        assertTrue(host.top() is PriceComparisonDetailActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("예시", "서울 강남구", "150,000원")))
    }

    /** The reservation button of an event with options offers the backend's options to pick from; a pick opens the ask. */
    @Test
    fun reservationOffersEventOptions() {
        host.open("babi://events/51")
        host.settle()
        host.click("Event reservation")
        host.settle()
        assertTrue(host.top() is EventOptionsBottomPopupActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("자연유착 양안", "990,000원", "690,000원")))
        host.click("자연유착 양안")
        host.settle()
        assertTrue(host.top().toString(), host.top() is EventAskReservationActivity)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("990,000원", "690,000원")) })
    }

    /**
     * Opened by its class name, as the activity manager would, since nothing calls it: the copy button puts
     * the consultation sentence on the clipboard, and the Kakao ask is sent and opens the chat link
     * the stand-in answers with, then the ask-end screen.
     */
    @Test
    fun kakaoAskCopiesTextAndOpensKakaoChat() {
        val event = Event("61").apply { name = "카톡상담 쌍꺼풀 이벤트" }
        host.launch(Intent(host.app, KakaoAskActivity::class.java).putExtra("event", event))
        host.settle()
        assertTrue(host.top() is KakaoAskActivity)
        host.click("이벤트 정보 복사하기")
        val clip = host.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals("예시앱 카톡상담 쌍꺼풀 이벤트 상담 문의해요.", clip.toString())
        host.click(host.app.getString(R.string.event_ask_kakao))
        val started = ArrayList<Intent>()
        repeat(50) {
            if (started.size < 2) {
                host.idle(100)
                Thread.sleep(50)
                generateSequence { shadowOf(host.app).nextStartedActivity }.forEach { started.add(it) }
            }
        }
        assertTrue(started.toString(), started.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://open.kakao.example/o/ask61" })
        assertTrue(started.toString(), started.any { it.component?.shortClassName?.endsWith("EventAskEndActivity") == true })
        val ask = synchronized(AppHost.backend.store) { (AppHost.backend.store["events/61/asks"] as JsonArray).last().asJsonObject }
        assertEquals("true", ask.get("is_kakao_ask").asString)
    }

    /** An event card marked hot keeps its name beside the HOT badge. */
    @Test
    fun hotEventCardKeepsName() {
        val holder = com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper.createViewHolder(android.widget.FrameLayout(host.top()!!), resources.LayoutIds.eventCard)
        holder.bind2(Event("e1").apply { name = "쌍꺼풀 이벤트"; isHot = 1 })
        assertEquals("쌍꺼풀 이벤트", holder.itemView.findViewById<android.widget.TextView>(R.id.rating_text).text.toString())
        assertEquals("HOT", holder.itemView.findViewById<android.widget.TextView>(R.id.name_text).text.toString())
    }

    /** The price filter panel (a page of the event filters' sheet) names its toggle row as the abnormal-price exclusion it sets. */
    @Test
    fun priceFilterNamesAbnormalPriceToggle() {
        (host.top() as androidx.fragment.app.FragmentActivity).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, com.ixverel.beautyplastic.fragment.filter.InnerFilterPriceComposeFragment.newInstance())
            .commitNow()
        host.settle()
        assertTrue(host.texts().toString(), host.app.getString(R.string.exclude_abnormal_price) in host.texts())
    }

    companion object {
        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppHost.backend
        }
    }

    /** A recommendations answer that is not a JSON object still ends the load: the end handler runs. */
    @Test
    fun unreadableRecommendationsEndTheLoad() {
        synchronized(AppHost.backend.store) { AppHost.backend.store["recommendations/unreadable"] = com.google.gson.JsonPrimitive("maintenance") }
        var ended = false
        com.ixverel.beautyplastic.viewmodel.etc.RecommendationViewModel("babi://recommendations/unreadable").getDataList(null, null, null, Runnable { ended = true })
        assertTrue(host.settleUntil { ended })
    }

    /** A first-visit categories answer that is not a JSON object still ends the load, though no events are asked for. */
    @Test
    fun unreadableFirstVisitCategoriesEndTheLoad() {
        synchronized(AppHost.backend.store) { AppHost.backend.store["special_discount/first_visit/meta/categories"] = com.google.gson.JsonPrimitive("maintenance") }
        var ended = false
        app.discount.FirstVisitViewModel().getDataList(null, null, null, Runnable { ended = true })
        assertTrue(host.settleUntil { ended })
    }
}
