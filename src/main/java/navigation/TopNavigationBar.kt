/*
 * Gives two composables that pass their arguments through to NavigationBarComponent under other
 * names and defaults.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar

/** A navigation bar of the given type; on HOME, [logo] takes the title's place. */
@Composable
fun TopNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    type: NavigationBar.Type = NavigationBar.Type.DEFAULT,
    onBack: () -> Unit = {},
    trailing: NavigationBar.Trailing = NavigationBar.Trailing.None,
    logo: (@Composable () -> Unit)? = null,
) {
    // logo goes into the component's content slot; when it is null, no content is passed in.
    NavigationBarComponent(title, modifier, type, onBack = onBack, trailing = trailing, content = logo)
}

@Composable
fun NavigationTopBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit = {}) {
    // Type and trailing aren't passed, so NavigationBarComponent's own defaults apply to them.
    NavigationBarComponent(title, modifier, onBack = onBackClick)
}
