package com.ixverel.beautyplastic.start

import android.Manifest
import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.SelectUserFavoriteRegionActivity
import com.ixverel.beautyplastic.activity.etc.SelectUserFavoriteRegionComposeActivity
import com.ixverel.beautyplastic.activity.goRegionEvent
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.event.EventListActivity
import com.ixverel.beautyplastic.compose.home.MyRegionListActivity
import com.ixverel.beautyplastic.compose.home.MyRegionListComposeActivity
import com.ixverel.beautyplastic.compose.region.MyRegionPromotionListActivity
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pritalix.android.ui.model.LocationProvider

/**
 * One test a job: the service menu tab of a signed-in user's main screen, with the
 * backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceMenuJobsTest {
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
        host.click("Service menu")
        host.settle()
    }

    @After
    fun closeHost() = host.close()

    /** A service menu opens its launcher, the event list. */
    @Test
    fun serviceMenuOpensEventList() {
        assertTrue("부작용후기" in host.texts())
        host.click("이벤트")
        host.settle()
        assertTrue(host.top() is EventListActivity)
    }

    /** A region of the region launcher opens that region's event list, named after the region, with its categories. */
    @Test
    fun regionLauncherOpensRegionEventList() {
        host.click("강남역")
        host.settle()
        assertTrue(host.top() is MyRegionListActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), "강남역" in texts && "눈" in texts)
    }

    /**
     * For a user who allowed the location, "near me" asks for the location terms; once agreed
     * (kept by the backend) the fix the location provider hands on opens the events of the region
     * the backend finds for it.
     */
    @Test
    fun nearMeOpensEventsOfTheLocatedRegion() {
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.click("내 위치 주변")
        host.settle()
        assertTrue(host.texts().toString(), "위치 기반 서비스 이용 약관에 동의하고\n내 주변 병원 정보를 확인해보세요" in host.texts())
        host.click("동의")
        host.settle()
        val agreed = synchronized(backend!!.store) { backend!!.store["users/me"]!!.asJsonObject["data"].asJsonObject["location_information"] }
        assertEquals("1", agreed.asString)
        // Play Services' location client has no service to talk to here: the fix it would hand on.
        goRegionEvent((host.top() as MainActivity).getViewModel()!!, LocationProvider.LocationInfo(37.4979, 127.0276))
        host.settle()
        assertTrue(host.top() is MyRegionListActivity)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("내 위치 주변", "눈매교정 이벤트")) && "강남역 코필러 이벤트" !in host.texts())
        // Each category tab lists the region's events of its category.
        host.click("코")
        assertTrue(host.texts().toString(), host.settleUntil { "강남역 코필러 이벤트" in host.texts() && "눈매교정 이벤트" !in host.texts() })
    }

    /**
     * "set favourite regions" lists the backend's regions to pick from; the picked one is
     * sent, the sheet closes back on the service menu, and the pick is kept: the favourite-region
     * events (babi://favorite_region_groups) show it as their tab.
     */
    @Test
    fun favouriteRegionIsPickedAndKept() {
        host.click("관심 지역 설정")
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("서울", "강남역", "신사역")))
        host.click("신사역")
        host.settle()
        assertEquals("신사역", host.texts()[1])
        host.click("관심 지역 선택")
        host.settle()
        assertTrue(host.texts().toString(), "관심 지역 선택" !in host.texts() && "내 위치 주변" in host.texts())
        try {
            host.open("babi://favorite_region_groups")
            host.settle()
            assertTrue(host.texts().toString(), host.texts().containsAll(listOf("내 관심 지역 인기 이벤트", "신사역")))
        } finally {
            synchronized(backend!!.store) { backend!!.store["users/region_groups"] = JsonArray() }
        }
    }

    /**
     * A region's promotion list (no screen of the app opens it: opened by its class, as
     * Android would) is named after the region and lists the backend's promotion categories and
     * promotions.
     */
    @Test
    fun regionPromotionsAreListed() {
        host.launch(MyRegionPromotionListActivity.newInstance(host.app, "72"))
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "신사역 리프팅 프로모션" in host.texts() })
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("신사역 프로모션", "리프팅")))
    }

    /**
     * The picker screen (no screen of the app opens it: opened by its class, as Android
     * would): the backend's regions are offered, the picked one is sent with the button, and the
     * favourite-region events then show it as their tab.
     */
    @Test
    fun favouriteRegionPickerScreenKeepsThePick() {
        host.launch(Intent(host.app, SelectUserFavoriteRegionComposeActivity::class.java))
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("서울", "강남역", "신사역")))
        host.click("신사역")
        host.settle()
        try {
            clickLast("관심 지역 선택")
            host.settle()
            assertTrue(host.top() is MainActivity)
            host.open("babi://favorite_region_groups")
            host.settle()
            assertTrue(host.texts().toString(), host.texts().containsAll(listOf("내 관심 지역 인기 이벤트", "신사역")))
        } finally {
            synchronized(backend!!.store) { backend!!.store["users/region_groups"] = JsonArray() }
        }
    }

    /** The region list of the older region screen (opened by its class): the region's events show. */
    @Test
    fun olderRegionListShowsRegionEvents() {
        host.launch(MyRegionListComposeActivity.newInstance(host.app, "babi://region_groups/71/events?service=SURGERY"))
        host.settle()
        assertTrue(host.texts().toString(), "강남역 코필러 이벤트" in host.texts())
    }

    /**
     * The older View picker (opened by its class): the user's kept region comes ticked, a
     * second pick is added, and both are sent and kept.
     */
    @Test
    fun olderFavouriteRegionPickerSendsBothRegions() {
        host.launch(Intent(host.app, SelectUserFavoriteRegionActivity::class.java))
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("서울", "강남역", "신사역")))
        try {
            host.click("신사역")
            host.settle()
            host.click("complete_button")
            host.settle()
            val kept = synchronized(backend!!.store) { backend!!.store["users/regions"]!!.asJsonArray.map { it.asJsonObject["id"].asString } }
            assertEquals(listOf("71", "72"), kept)
            assertTrue(host.top() is MainActivity)
        } finally {
            synchronized(backend!!.store) { backend!!.store["users/regions"] = JsonParser.parseString("""[{"id": "71", "name": "강남역"}]""") }
        }
    }

    /** Clicks the last clickable node that shows [label] (the screen's button, below a title with the same words). */
    private fun clickLast(label: String) {
        val nodes = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
        nodes.last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                all(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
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
