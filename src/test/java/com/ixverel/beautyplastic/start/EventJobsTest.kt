package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.etc.HotRisingComposeActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * JOBS.md area 4 (events: browse, detail, compare), one test a job: a signed-in user on the main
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

    /** 4.8: the hot-rising link lists the event categories and the rising events of the first one. */
    @Test
    fun hotRisingShowsRisingEvents() {
        host.open("babi://hot_rising?content_type=event")
        host.settle()
        assertTrue(host.top() is HotRisingComposeActivity)
        assertTrue("코" in host.texts())
        assertTrue("급상승 코필러 이벤트" in host.texts())
    }

    companion object {
        private var backend: BackendStandIn? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.shutdown()
        }
    }
}
