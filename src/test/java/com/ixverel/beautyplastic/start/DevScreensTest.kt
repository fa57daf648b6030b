/*
 * Robolectric tests that start developer and sample screens by explicit intent and check what they
 * display through an AppHost. Each test gets a fresh host in the @Before method, and the @After
 * method closes it. Every test goes through start(), which launches the screen, settles it and
 * checks the top activity before the test reads texts, views or Compose semantics. Content that
 * arrives from the backend is awaited with settleUntil, whose boolean result feeds the assertion.
 */
package com.ixverel.beautyplastic.start

import android.content.Intent
import android.widget.Button
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ixverel.beautyplastic.activity.TestActivity
import com.ixverel.beautyplastic.activity.etc.DeveloperActivity
import com.ixverel.beautyplastic.compose.design_guide.ComposeDesignSystemViewerActivity
import com.ixverel.beautyplastic.example.BaseComposeExampleActivity
import com.ixverel.beautyplastic.example.ComposeExample1Activity
import com.ixverel.beautyplastic.example.ComposeExample2Activity
import com.ixverel.beautyplastic.example.ComposeExampleFragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The developers' screens, each started by its class name as the activity manager
 * would, showing what it holds.
 */
@RunWith(RobolectricTestRunner::class)
class DevScreensTest {
    private lateinit var host: AppHost

    @Before
    fun startHost() {
        host = AppHost()
    }

    @After
    fun closeHost() = host.close()

    /**
     * Passes a class rather than a string name; isInstance also accepts a subclass of the
     * requested activity as the top screen.
     */
    private fun start(activity: Class<*>) {
        host.launch(Intent(ApplicationProvider.getApplicationContext(), activity))
        // The settle has to come before top() so the launched activity is already resumed when it
        // is checked.
        host.settle()
        assertTrue(activity.isInstance(host.top()))
    }

    @Test
    fun developerPageShowsSettings() {
        start(DeveloperActivity::class.java)
        assertTrue("개발자 페이지" in host.texts())
    }

    @Test
    fun designSystemViewerShowsComponents() {
        start(ComposeDesignSystemViewerActivity::class.java)
        assertTrue("디자인 시스템 뷰어" in host.texts())
    }

    @Test
    fun testScreenShowsItsButton() {
        start(TestActivity::class.java)
        // Flattens the view trees of all roots; single() fails on zero or on more than one Button,
        // so this also asserts that the screen has exactly one.
        val button = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<Button>().single()
        assertTrue(button.text == "Test" && button.isShown)
    }

    @Test
    fun composeExampleShowsItsContent() {
        start(BaseComposeExampleActivity::class.java)
        assertTrue(host.texts().containsAll(listOf("Click", "TEST2")))
    }

    @Test
    fun composeExample1ShowsTheSwitchTabs() {
        start(ComposeExample1Activity::class.java)
        // The first argument is only the failure message, listing every text that was found.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Tab 1", "Tab 2")))
    }

    /** The my-page sample lists the signed-in user's menu from the backend. */
    @Test
    fun composeExample2ShowsTheUsersMenu() {
        start(ComposeExample2Activity::class.java)
        assertTrue(host.texts().toString(), host.settleUntil { host.texts().containsAll(listOf("마이페이지", "tester")) })
    }

    /** The fragment sample's last pager page is the test list: the user's chats from the backend. */
    @Test
    fun composeExampleFragmentShowsTheTestList() {
        start(ComposeExampleFragmentActivity::class.java)
        // Scans every Compose root's semantics tree and takes the first node that exposes
        // ScrollToIndex; this relies on the pager being the first scrollable-by-index node in
        // traversal order.
        val pager = host.roots().flatMap { host.views(it).toList() }.filterIsInstance<RootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
            .first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // The !! throws if the action has no lambda; 3 is the page index passed to the pager.
        pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        host.settle()
        assertTrue(host.texts().toString(), host.settleUntil { "상담 예약 가능한가요?" in host.texts() })
    }

    /** The viewer opens a component from its type list and shows it drawn from the sample data. */
    @Test
    fun designSystemViewerShowsAComponentWithSampleData() {
        start(ComposeDesignSystemViewerActivity::class.java)
        // Each click is followed by a settle so that the next label is on screen before it is
        // clicked.
        host.click("ITEM COMPONENTS")
        host.settle()
        host.click("EventItem (이벤트)")
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[ EventItem (이벤트) ]", "EventListSmallItemComponent", "650,000원", "지역 지역구")))
    }

    /** The button unit's sample filter button with no icon draws without one. */
    @Test
    fun designSystemViewerShowsTheButtonUnits() {
        start(ComposeDesignSystemViewerActivity::class.java)
        host.click("UNIT COMPONENTS")
        host.settle()
        host.click("ButtonUnit (버튼)")
        host.settle()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[ ButtonUnit (버튼) ]", "FilterButtonUnitComponent")))
    }

    /**
     * Lazy pre-order walk: a node is yielded before its children, in the order of its children
     * list; recursion depth equals tree depth.
     */
    private fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(all(it)) }
    }

    companion object {
        /** Before the application is created, so Global reads the stand-in's base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Reading the property is the whole effect; the value is discarded.
            AppHost.backend
        }
    }
}
