package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.event.EventListActivity
import com.ixverel.beautyplastic.compose.home.MyRegionListActivity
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
 * JOBS.md area 3, one test a job: the service menu tab of a signed-in user's main screen, with the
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

    /** 3.1: a service menu opens its launcher, the event list. */
    @Test
    fun serviceMenuOpensEventList() {
        assertTrue("부작용후기" in host.texts())
        host.click("이벤트")
        host.settle()
        assertTrue(host.top() is EventListActivity)
    }

    /** 3.4: a region of the region launcher opens that region's event list, named after the region, with its categories. */
    @Test
    fun regionLauncherOpensRegionEventList() {
        host.click("강남역")
        host.settle()
        assertTrue(host.top() is MyRegionListActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), "강남역" in texts && "눈" in texts)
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
