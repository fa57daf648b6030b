package com.ixverel.beautyplastic.start

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.filter.toCategoryFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Search, one test a job: a signed-in user starts the app from the launcher and
 * reaches the screen by a link, with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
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

    /** Settles until [shown] holds (a busy machine may answer later), at most ten rounds. */

    /** The search page offers the backend's keywords; a tapped one is searched and kept in the history. */
    @Test
    fun suggestedKeywordIsSearched() {
        host.open("babi://search")
        host.settle()
        assertTrue(host.top() is SearchActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "botox" in host.texts() })
        host.click("botox")
        host.settle()
        val saved = synchronized(backend!!.store) { backend!!.store["search/history"]!!.asJsonObject["keywords"].asJsonArray[0].asString }
        assertEquals("botox", saved)
        val results = (host.top() as SearchActivity).supportFragmentManager.findFragmentByTag("SearchResultFragment")
        assertTrue(results?.isAdded == true)
    }

    /** A search link for a word with a percent sign opens the search with that word. */
    @Test
    fun percentWordIsSearched() {
        host.open("babi://search?q=100%25")
        host.settle()
        assertTrue(host.top() is SearchActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "100%" in host.texts() })
    }

    /** A search link opens the tab's result list with its filters. */
    @Test
    fun searchLinkOpensTabResults() {
        host.open("babi://search?type=event&q=botox")
        host.settle()
        assertTrue(host.top() is SchemeListComposeActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("인기순", "지역", "가격")))
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "botox" in it && "이벤트" in it } })
        // Each tab lists the items of its kind whose words hold the query.
        host.open("babi://search?type=hospital&q=예시")
        assertTrue(host.texts().toString(), host.settleUntil { "예시 성형외과" in host.texts() })
        // The app-paid tab lists the app-paid events, not the user's coupon books.
        host.open("babi://search?q=울쎄라")
        host.settle()
        host.click("앱결제")
        assertTrue(host.texts().toString(), host.settleUntil { "앱결제 울쎄라 이벤트" in host.texts() } && "울쎄라 300샷 시술권" !in host.texts())
    }

    /** A scheme-list link opens the server-driven list under its title. */
    @Test
    fun schemeListShowsServerList() {
        host.open("babi://scheme_list?title=인기 이벤트")
        host.settle()
        assertTrue(host.top() is SchemeListComposeActivity)
        assertTrue(host.texts().toString(), "인기 이벤트" in host.texts())
        assertTrue(host.texts().toString(), host.settleUntil { "이번 주 인기 리프팅 이벤트" in host.texts() })
    }

    /** The home shows the backend's AI search suggestion; a tapped one is searched, its results shown. */
    @Test
    fun aiSuggestionIsSearched() {
        val sentence = "눈매교정 잘하는 병원 찾아줘"
        assertTrue(host.texts().toString(), host.settleUntil { sentence in host.texts() })
        host.click(sentence)
        host.settle()
        assertTrue(host.top() is SearchActivity)
        assertTrue(host.texts().toString(), sentence in host.texts())
        val results = (host.top() as SearchActivity).supportFragmentManager.findFragmentByTag("SearchResultFragment")
        assertTrue(results?.isAdded == true)
    }

    /** A search's price-comparison tab shows the backend's treatment tags and price list. */
    @Test
    fun priceComparisonTabShown() {
        host.open("babi://search?q=botox")
        host.settle()
        assertTrue(host.top() is SearchActivity)
        assertTrue(host.texts().toString(), host.settleUntil { "가격비교" in host.texts() })
        host.click("가격비교")
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().any { "가격비교 최저가" in it } })
        assertTrue(host.texts().toString(), "사각턱 보톡스" in host.texts())
    }

    /** A typed word is completed with the names the data holds with it, none where none does; a word searched leads the recent keywords. */
    @Test
    fun typedWordIsCompletedAndKept() {
        host.open("babi://search")
        host.settle()
        host.type("", "쌍")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" in host.texts() })
        host.type("", "없는말")
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 이벤트" !in host.texts() })
        host.type("", "쌍꺼풀")
        host.done("")
        host.settle()
        host.back()
        host.settle()
        host.open("babi://search")
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().indexOf("쌍꺼풀") in 0 until host.texts().indexOf("코끝성형") })
    }

    /** The related keywords are the data's for the word searched last; deleting one recent keyword leaves the others. */
    @Test
    fun relatedFollowSearchAndOneKeywordIsDeleted() {
        host.open("babi://search")
        assertTrue(host.texts().toString(), host.settleUntil { "콧볼축소" in host.texts() })
        host.type("", "리프팅")
        host.done("")
        host.settle()
        host.back()
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("코끝성형", "울쎄라", "슈링크")) && "콧볼축소" !in host.texts() })
        // The chip's close mark: the delete area laid over its trailing end, next after the chip.
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
        val chip = generateSequence(nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "코끝성형" } }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }
        chip.parent!!.children.let { it[it.indexOfFirst { c -> c.id == chip.id } + 1] }.config[SemanticsActions.OnClick].action!!.invoke()
        host.settle()
        host.back()
        host.settle()
        host.open("babi://search")
        assertTrue(host.texts().toString(), host.settleUntil { "리프팅" in host.texts() && "코끝성형" !in host.texts() })
    }

    /** A searched word found more than once in a doctor's name is highlighted without breaking the name. */
    @Test
    fun doctorNameHighlightKeepsName() {
        val holder = com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper.createViewHolder(android.widget.FrameLayout(host.top()!!), resources.LayoutIds.doctor)
        holder.bind2(com.ixverel.beautyplastic.model.content.hospital.SearchDoctor("d1").apply { name = "Bo Moon"; position = "원장"; searchMatchWord = "o" })
        assertEquals("Bo Moon 원장", holder.itemView.findViewById<android.widget.TextView>(com.ixverel.beautyplastic.R.id.caption_subtitle).text.toString())
    }

    /** A chosen category becomes a category filter of the search, not a region one. */
    @Test
    fun chosenCategoryFiltersByCategory() {
        val filter = listOf(com.ixverel.beautyplastic.model.content.category.FavoriteCategory("7")).toCategoryFilters().single()
        assertEquals(com.ixverel.beautyplastic.view.dialog.FilterDataV6.Key.SUB_CATEGORIES, filter.key)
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
