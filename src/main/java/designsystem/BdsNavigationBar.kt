package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar

/** A navigation bar with the given lead control, a title and a trailing control. */
@Composable
fun BdsNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    leadControl: NavigationBar.LeadControl = NavigationBar.LeadControl.BACK,
    onLeadClick: () -> Unit = {},
    trailingContent: NavigationBar.Trailing = NavigationBar.Trailing.None,
) {
    NavigationBarComponent(title, modifier, leadControl = leadControl, onBack = onLeadClick, trailing = trailingContent)
}
