/*
 * Renders each top bar composable under Robolectric in a bare ComponentActivity, finds its
 * controls by text, content description or test tag, clicks them and counts the callbacks they
 * run. registerHost runs before each test so that show can launch that activity, and the empty
 * compose rule then inspects whatever content show set.
 */
package com.pritalix.bds.block.variable

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.badge.NavigationBarComponent
import components.BackTopBar
import components.TitleTopBar
import navigation.TopNavigationBar
import org.junit.Assert.assertEquals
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
class NavigationBarTest {

    /**
     * The empty rule launches nothing itself, so each test's show call supplies both the activity
     * and the content the rule inspects.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun registerHost() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow package manager must list ComponentActivity so ActivityScenario can resolve
        // the launch; an entry that is already there is left as it is.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    private fun show(content: @Composable () -> Unit) {
        // onActivity runs the block on the main thread with the launched activity, and setContent
        // there replaces its view with the composable.
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun backControlCallsOnBack() {
        var backs = 0
        show { BackTopBar(title = "Title", onBackClick = { backs++ }) }
        rule.onNodeWithText("Title").assertExists()
        rule.onNodeWithContentDescription("뒤로 가기").performClick()
        // Exactly one click must reach the callback: 0 means the icon is not wired to onBackClick,
        // and 2 means the handler ran twice.
        assertEquals(1, backs)
    }

    @Test
    fun cancelShowsCloseControl() {
        var cancels = 0
        show { TitleTopBar(title = "Compare", onCancel = { cancels++ }) }
        // With onCancel given, TitleTopBar shows a close control instead of a back arrow, so the
        // back description must be absent.
        rule.onNodeWithContentDescription("뒤로 가기").assertDoesNotExist()
        rule.onNodeWithContentDescription("닫기").performClick()
        assertEquals(1, cancels)
    }

    @Test
    fun menuBarHasNoLeadControlAndRunsItsButtons() {
        var searches = 0
        show {
            TopNavigationBar(
                "Menu",
                type = NavigationBar.Type.MENU,
                trailing = NavigationBar.Trailing.Buttons(
                    listOf(NavigationBar.Button(icon = android.R.drawable.ic_menu_search, testTag = "nav_search", onClick = { searches++ }))
                ),
            )
        }
        rule.onNodeWithContentDescription("뒤로 가기").assertDoesNotExist()
        // The button is found only through the testTag passed into NavigationBar.Button, so the
        // tag must reach the rendered node.
        rule.onNodeWithTag("nav_search").performClick()
        assertEquals(1, searches)
    }

    @Test
    fun switchReportsTheChosenIndex() {
        // Starting at -1, outside the option indices, means a callback that never fires cannot
        // pass; clicking "B" must report 1, its place in listOf("A", "B").
        var chosen = -1
        show {
            NavigationBarComponent(
                title = "Events",
                trailing = NavigationBar.Trailing.Switch(listOf("A", "B"), selectedIndex = 0, onSelectedIndexChanged = { chosen = it }),
            )
        }
        rule.onNodeWithText("B").performClick()
        assertEquals(1, chosen)
    }

    @Test
    fun textButtonRunsItsAction() {
        var opened = 0
        show { NavigationBarComponent(title = "Comments", trailing = NavigationBar.Trailing.TextButton("Post", onClick = { opened++ })) }
        rule.onNodeWithText("Post").performClick()
        assertEquals(1, opened)
    }
}
