/*
 * Checks that HomeLnbTabItemComponent composes without throwing when it gets no tabs while
 * forYouIndex and selectedTabIndex both still point at index 0.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.pritalix.com.core.ui.component.unit.UnderLineTabItem
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnderLineTabComponentsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun registerHost() {
        val app = RuntimeEnvironment.getApplication()
        // Lets ActivityScenario launch ComponentActivity under Robolectric.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    private fun show(content: @Composable () -> Unit) {
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun homeLnbTabsWithNoTabsDoNotCrash() {
        show {
            // Index 0 lies past the end of an empty list, so this is the edge case where any
            // lookup of the selected tab or the for-you tab has nothing to find.
            HomeLnbTabItemComponent(
                tabs = emptyList<UnderLineTabItem>(),
                forYouIndex = 0,
                forYouTitle = "For You",
                selectedTabIndex = 0,
                onTabClick = {},
            )
        }
        // There is no assertion; the test passes when composition, run until idle here, throws
        // nothing.
        rule.waitForIdle()
    }
}
