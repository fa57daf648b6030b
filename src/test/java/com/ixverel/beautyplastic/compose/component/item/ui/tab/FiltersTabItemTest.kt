/*
 * Checks that FiltersTabItemComponent shows each sort tab's own label when a plain Sort tab and a
 * PrepaymentEventSortFilter tab sit side by side. The component is hosted in a ComponentActivity,
 * and the test looks for text nodes.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.ixverel.beautyplastic.compose.filter.FilterType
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
class FiltersTabItemTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun registerHost() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    private fun show(content: @Composable () -> Unit) {
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun prepaymentSortTabShowsItsOwnTextBesideDefaultSort() {
        // Sort starts with DEFAULT and the prepayment sort starts with POPULAR; the assertions
        // below expect these two texts, one from each tab.
        val tabs = listOf<FilterType>(
            FilterType.Sort(listOf(FilterType.Sort.Type.DEFAULT, FilterType.Sort.Type.POPULAR)),
            FilterType.PrepaymentEventSortFilter(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.RECENT)),
        )
        // The second list is empty and the callback ignores both of its arguments, so only how the
        // tabs are drawn is checked.
        show { FiltersTabItemComponent(tabs, emptyList(), { _, _ -> }) }
        rule.onNodeWithText(FilterType.Sort.Type.DEFAULT.text).assertExists()
        // If the POPULAR text were missing, this lookup would find no node and the test would
        // fail.
        rule.onNodeWithText(FilterType.Sort.Type.POPULAR.text).assertExists()
    }
}
