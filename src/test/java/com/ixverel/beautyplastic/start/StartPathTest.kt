package com.ixverel.beautyplastic.start

import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.login.LoginComposeActivity
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.etc.ServiceTypeSelectComposeActivity
import com.ixverel.beautyplastic.compose.point.PointDetailActivity
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.view.dialog.MarketingPushBottomSheetDialog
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

/**
 * One test a job: the app started as Android starts it (the launcher, a link),
 * with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        SessionHelper.clearSession()
        MainActivity.isActive = false
        host = AppHost()
    }

    @After
    fun closeHost() = host.close()

    /** A new user sees the splash, which goes on to login. */
    @Test
    fun newUserSeesSplashThenLogin() {
        host.launchApp()
        host.settle()
        assertTrue(host.top() is LoginComposeActivity)
    }

    /**
     * On the first run with the A/B test HomeRenewal = B (set for the Hackle stand-in), a
     * signed-in user goes from the launcher to onboarding, picks an interest and a segment, and
     * 완료 opens main.
     */
    @Test
    fun onboardingShowsInterests() {
        System.setProperty("hackle.variation.HomeRenewal", "B")
        RemoteConfigManager.clearCache()
        try {
            SessionHelper.saveAccessToken("token")
            AppServiceType.setSelectedType(null)
            host.launchApp()
            host.settle()
            assertTrue(host.top() is OnboardingActivity)
            for (step in listOf("눈", "다음으로", "처음이에요", "완료")) {
                host.click(step)
                host.settle()
            }
            assertTrue(host.top().toString(), host.top() is MainActivity)
        } finally {
            System.clearProperty("hackle.variation.HomeRenewal")
            RemoteConfigManager.clearCache()
        }
    }

    /** A signed-in user on the first run picks a service type, then reaches main. */
    @Test
    fun firstRunPicksServiceTypeThenMain() {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(null)
        host.launchApp()
        host.settle()
        assertTrue(host.top() is ServiceTypeSelectComposeActivity)
        host.click(AppServiceType.Type.SURGERY.tabTitle)
        host.settle()
        assertEquals(AppServiceType.Type.SURGERY, AppServiceType.selectedTypeSubject.value)
        assertTrue(host.top() is MainActivity)
    }

    /** A user with a stored token sees the main screen; a link switches its tab to the community. */
    @Test
    fun signedInUserSeesMainAndSwitchesTabs() {
        val main = startMain()
        assertTrue("코 성형 후기 궁금해요" !in host.texts())
        host.open("babi://v7/main/community")
        host.settle()
        assertTrue(host.top() === main)
        assertTrue("코 성형 후기 궁금해요" in host.texts())
    }

    /** The first main visit asks for marketing push consent. */
    @Test
    fun firstMainVisitAsksForMarketingPush() {
        val main = startMain() as FragmentActivity
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull { it is MarketingPushBottomSheetDialog })
        assertTrue(host.texts().toString(), main.getString(R.string.marketing_push_title) in host.texts())
        host.click(main.getString(R.string.close))
        host.settle()
        assertNull(main.supportFragmentManager.fragments.firstOrNull { it is MarketingPushBottomSheetDialog })
    }

    /** A link opened while the app is not running goes through the splash, which keeps it. */
    @Test
    fun linkGoesThroughSplashWhenAppIsNotRunning() {
        host.open("babi://v7/main/community")
        host.settle()
        assertEquals("babi://v7/main/community", DeepLinkHandler.linkState.value)
        assertTrue(host.top() is LoginComposeActivity)
    }

    /** A signed-in user's link, kept by the splash, opens once the main screen is up. */
    @Test
    fun linkKeptBySplashOpensAfterMain() {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.open("babi://v7/detail/point_history")
        assertTrue(host.settleUntil { host.top() is PointDetailActivity })
        assertEquals("", DeepLinkHandler.linkState.value)
    }

    /** A web link of the app's host opens the screen its babi:// link names. */
    @Test
    fun webLinkOpensItsScreen() {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.open("https://go.clinicapp.example/url/v7/detail/point_history")
        assertTrue(host.settleUntil { host.top() is PointDetailActivity })
    }

    private fun startMain(): MainActivity {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        host.launchApp()
        host.settle()
        return host.top() as MainActivity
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
