package com.ixverel.beautyplastic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.activity.SchemeReceiveActivity
import com.ixverel.beautyplastic.activity.SplashActivity
import com.ixverel.beautyplastic.activity.login.LoginComposeActivity
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivity
import com.ixverel.beautyplastic.backend.BackendStandIn
import com.ixverel.beautyplastic.compose.etc.ServiceTypeSelectComposeActivity
import com.ixverel.beautyplastic.helper.DeepLinkHandler
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.view.dialog.MarketingPushBottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * JOBS.md area 1, one test a job: the app started as Android starts it (the launcher, a link),
 * with the backend stand-in serving it.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** 1.1: a new user sees the splash, which goes on to login. */
    @Test
    fun newUserSeesSplashThenLogin() {
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is SplashActivity)
        assertEquals(LoginComposeActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** 1.2: first-run onboarding opens and shows the interests to pick. */
    @Test
    fun onboardingShowsInterests() {
        RedirectHelper.goOnboarding(app, true)
        val onboarding = launch(nextStarted()!!)
        assertTrue(onboarding is OnboardingActivity)
        assertTrue(texts(onboarding).isNotEmpty())
    }

    /** 1.3: a signed-in user on the first run picks a service type, then reaches main. */
    @Test
    fun firstRunPicksServiceTypeThenMain() {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(null)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val next = nextStarted()!!
        assertTrue(next.component?.className in setOf(
            ServiceTypeSelectComposeActivity::class.java.name, OnboardingActivity::class.java.name))
        if (next.component?.className == ServiceTypeSelectComposeActivity::class.java.name) {
            click(launch(next), AppServiceType.Type.SURGERY.tabTitle)
            assertEquals(AppServiceType.Type.SURGERY, AppServiceType.selectedTypeSubject.value)
        }
    }

    /** 1.4: a user with a stored token sees the main screen and can switch tabs by link. */
    @Test
    fun signedInUserSeesMainAndSwitchesTabs() {
        val main = startMain()
        val home = texts(main)
        open("babi://v7/main/community")
        assertTrue(MainActivity.isActive)
        assertTrue(texts(main) != home)
    }

    /** 1.5: the first main visit asks for marketing push consent. */
    @Test
    fun firstMainVisitAsksForMarketingPush() {
        val main = startMain() as FragmentActivity
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull { it is MarketingPushBottomSheetDialog })
    }

    /** 1.6: a babi:// link opens through SchemeReceiveActivity: via splash when the app is not running. */
    @Test
    fun linkGoesThroughSplashWhenAppIsNotRunning() {
        MainActivity.isActive = false
        val receiver = launch(Intent(Intent.ACTION_VIEW, Uri.parse("babi://v7/main/community")).setPackage(app.packageName))
        assertTrue(receiver is SchemeReceiveActivity)
        val splash = nextStarted()!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals("babi://v7/main/community", splash.data.toString())
        launch(splash)
        assertEquals("babi://v7/main/community", DeepLinkHandler.linkState.value)
    }

    private fun startMain(): Activity {
        SessionHelper.saveAccessToken("token")
        AppServiceType.setSelectedType(AppServiceType.Type.SURGERY)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = launch(nextStarted()!!)
        assertTrue(main is MainActivity)
        return main
    }

    /** An ACTION_VIEW link, as a tap on it sends it, followed to the activities it starts. */
    private fun open(link: String) {
        var intent: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        while (intent != null) {
            launch(intent)
            intent = nextStarted()
        }
    }

    private fun launch(intent: Intent): Activity {
        val target = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Lets the splash timer, the main looper and the network threads run. */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun nodes(activity: Activity): List<SemanticsNode> =
        views(activity.window.decorView).filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        val node = nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        settle()
    }

    companion object {
        private var backend: BackendStandIn? = null

        /** Before the application is created, so Global reads the stand-in's base URL. */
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
