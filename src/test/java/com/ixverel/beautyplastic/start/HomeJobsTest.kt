package com.ixverel.beautyplastic.start

import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.HotRisingComposeActivity
import com.ixverel.beautyplastic.activity.home.CategoryRankingActivity
import com.ixverel.beautyplastic.activity.home.PopularContentSurgeryActivity
import com.ixverel.beautyplastic.activity.home.PopularContentTreatmentsActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.fragment.event.EventSurveyPopupFragment
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * One test a job: the home tab of a signed-in user's main screen, with the backend
 * stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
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

    /** The For You tab shows the page of its first sub-tab. */
    @Test
    fun forYouShowsFirstSubTabPage() {
        assertTrue(host.top() is MainActivity)
        val web = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<WebView>().first()
        assertEquals("https://web.example.com/for-you?id=1", shadowOf(web).lastLoadedUrl)
    }

    /** The curation tab lists the feed its meta names. */
    @Test
    fun recommendationsTabShowsItsFeed() {
        host.click("큐레이션")
        host.settle()
        assertTrue(host.texts().toString(), "큐레이션 피부 이벤트" in host.texts())
    }

    /** The concern tab lists the concerns the backend names, with the popular reviews of the first one (a tall screen shows them). */
    @Test
    @Config(qualifiers = "h2000dp")
    fun concernTabShowsConcerns() {
        host.click("고민")
        host.settle()
        assertTrue(host.texts().toString(), "눈 고민" in host.texts())
        assertTrue(host.texts().toString(), host.settleUntil { "쌍꺼풀 3개월차 후기입니다." in host.texts() })
    }

    /** The category tab lists the sections its meta names, here the recommended reviews. */
    @Test
    fun categoryClusterShowsItsSections() {
        host.click("카테고리")
        host.settle()
        assertTrue(host.texts().toString(), "카테고리 추천 후기: 자연스럽게 잘 됐어요" in host.texts())
    }

    /** The ranking tab shows the ranked events of the first surgery category (a tall screen shows the list). */
    @Test
    @Config(qualifiers = "h2000dp")
    fun rankingShowsCategoryEvents() {
        host.click("랭킹")
        host.settle()
        host.click("Treatments")
        host.settle()
        host.click("Surgery")
        host.settle()
        val texts = host.texts()
        assertTrue(texts.toString(), "눈" in texts)
        assertTrue(texts.toString(), "눈매교정 이벤트" in texts)
    }

    /** The logo tap opens the main-logo campaign the backend names. */
    @Test
    fun mainLogoOpensItsCampaign() {
        host.click("App Logo")
        host.settle()
        assertTrue(host.top().toString(), host.top() is HotRisingComposeActivity)
    }

    /** A survey link opened over the main screen asks the backend with the link's id and shows the survey pop-up. */
    @Test
    fun surveyLinkShowsPopup() {
        host.open("babi://event_survey_popup/qr-77")
        host.settle()
        val main = host.top() as FragmentActivity
        assertNotNull(main.supportFragmentManager.findFragmentByTag(EventSurveyPopupFragment::class.java.name))
        assertTrue(host.texts().toString(), host.app.getString(com.ixverel.beautyplastic.R.string.survey_button) in host.texts())
        assertTrue(backend!!.store["events/survey/with/qr"].toString().contains("\"client_id\":\"qr-77\""))
    }

    /**
     * The sale tab shows its time-deal, voucher and mission sections under their titles; the time deal grabbed
     * reads as issued; the voucher tapped is issued and its button goes (a tall screen shows all three sections).
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun saleTabIssuesTappedVoucher() {
        host.click("바비세일")
        host.settle()
        listOf("타임딜 할인권 오픈", "지금 받을 수 있는 할인권", "미션하고 포인트 받기").forEach { assertTrue(host.texts().toString(), it in host.texts()) }
        host.click(host.app.getString(R.string.voucher_issue_label))
        host.settle()
        assertTrue(host.texts().toString(), host.texts().any { it.endsWith("까지 사용") })
        assertTrue(synchronized(backend!!.store) { backend!!.store["discount_voucher/time_deal"].toString() }.contains("\"state\":\"issued\""))
        assertTrue(host.texts().toString(), host.texts().any { "10,000" in it })
        issueButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        host.settle()
        val wallet = synchronized(backend!!.store) { backend!!.store["users/me/issued_discount_vouchers"].toString() }
        assertTrue(wallet, "\"discount_voucher_id\":\"72\"" in wallet)
        assertNull(issueButton())
    }

    /**
     * A category's popular-content page lists the category's popular events. Its one caller,
     * the home region list (HomeMyRegionListFragment), is out of the build and hosted by nothing,
     * so the page is opened by its class, as Android would (a tall screen shows the events' row).
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun popularContentListsCategoryEvents() {
        host.launch(PopularContentSurgeryActivity.newInstance(host.app, FavoriteCategory("4").apply { name = "눈" }))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "인기 눈성형 이벤트" in host.texts() })
        assertTrue(host.texts().toString(), "눈" in host.texts())
    }

    /**
     * Treatments: a treatment category's popular-content page (its callers are its own tab
     * fragments, so it is opened by its class) is named after the category and lists its popular events.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun popularTreatmentsContentListsCategoryEvents() {
        host.launch(PopularContentTreatmentsActivity.newInstance(host.app, FavoriteCategory("5").apply { name = "리프팅" }, null))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "인기 리프팅 이벤트" in host.texts() })
        assertTrue(host.texts().toString(), "리프팅" in host.texts())
    }

    /**
     * Treatments: the popular page heads its list with the category's ad header (its name over
     * the category image); the header's chip, its word tapped, asks the backend to make the category a favourite.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun categoryAdHeaderFavoritesItsCategory() {
        host.launch(PopularContentTreatmentsActivity.newInstance(host.app, FavoriteCategory("5").apply { name = "리프팅" }, null))
        val favorite = host.app.getString(R.string.category_ad_favorite)
        assertTrue(host.texts().toString(), host.settleUntil { favorite in host.texts() })
        host.click(favorite)
        host.settle()
        val kept = synchronized(backend!!.store) { backend!!.store["favorite_categories/5"].toString() }
        assertTrue(kept, "\"is_favorite\":\"true\"" in kept || "\"is_favorite\":true" in kept)
    }

    /**
     * A category's ranking page (opened by its class: nothing in the build starts it) shows
     * the category's name over its ad header and the ranking tabs the backend names for it.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun categoryRankingShowsItsTabs() {
        host.launch(CategoryRankingActivity.newInstance(host.app, FavoriteCategory("4").apply { name = "눈" }, null))
        assertTrue(host.texts().toString(), host.settleUntil { "눈 이벤트 랭킹" in host.texts() })
        assertTrue(host.texts().toString(), "눈" in host.texts())
    }

    /** The clickable node of the voucher card that shows the 10,000 discount, if it has one. */
    private fun issueButton(): SemanticsNode? {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        val text = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "10,000" in it.text } }
        return all(text.parent!!).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    companion object {
        private var backend: BackendStandIn? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.backend
        }

    }
}
