package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar

/** A navigation bar with a back control and a title. */
@Composable
fun BackTopBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit = {}) {
    NavigationBarComponent(title, modifier, leadControl = NavigationBar.LeadControl.BACK, onBack = onBackClick)
}

@Composable
fun BackTopAppBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit = {}) {
    BackTopBar(title, modifier, onBackClick)
}

@Composable
fun TopBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit = {}) {
    BackTopBar(title, modifier, onBackClick)
}

/** A title bar closed by its back control, or by a close control when [onCancel] is given. */
@Composable
fun TitleTopBar(
    title: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onCancel: (() -> Unit)? = null,
) {
    NavigationBarComponent(
        title,
        modifier,
        leadControl = if (onCancel != null) NavigationBar.LeadControl.CLOSE else NavigationBar.LeadControl.BACK,
        onBack = onCancel ?: onBack,
    )
}
