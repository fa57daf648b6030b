package design

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar

/** A navigation bar with a back control, a title and a trailing control. */
@Composable
fun TitleNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    trailing: NavigationBar.Trailing = NavigationBar.Trailing.None,
) {
    NavigationBarComponent(title, modifier, onBack = onBackClick, trailing = trailing)
}
