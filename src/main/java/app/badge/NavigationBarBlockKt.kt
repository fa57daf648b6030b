/*
 * Draws a top navigation bar with a leading control, a centre title or home content, and an
 * optional trailing control, then an optional tab row below it. NavigationBarComponent turns the
 * lead icon and trailing control into nullable slot lambdas and passes them, with sizes and
 * colours from NavigationBar, to NavigationBarUnit. Leading and trailing icons both go through
 * NavigationBarIcon, and NavigationBarTrailingControl draws each Trailing variant.
 */
package app.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.component.unit.NavigationBarIconUnit
import com.pritalix.com.core.ui.component.unit.NavigationBarUnit
import com.pritalix.com.core.ui.component.unit.SwitchCapsuleUnit
import com.ixverel.beautyplastic.R

/**
 * Leaving out leadControl gives the lead control of type, so passing only type also changes the
 * leading icon.
 */
@Composable
fun NavigationBarComponent(
    title: String,
    modifier: Modifier = Modifier,
    type: NavigationBar.Type = NavigationBar.Type.DEFAULT,
    leadControl: NavigationBar.LeadControl = type.leadControl(),
    onBack: () -> Unit = {},
    // The other names its callers give the lead control's click
    onBackClick: () -> Unit = onBack,
    onLeadClick: () -> Unit = onBackClick,
    onLeadControlClick: () -> Unit = onLeadClick,
    trailing: NavigationBar.Trailing = NavigationBar.Trailing.None,
    bottom: NavigationBar.Bottom? = null,
    content: (@Composable () -> Unit)? = null
) {
    // A null icon means the bar gets no leading slot at all, so the lead control's click is then
    // never wired.
    val icon = leadControl.icon()
    // The bottom row, when given, sits right under the bar in the same column.
    Column(modifier) {
    // Arguments are positional, with sizes and background before the two nullable slots; the
    // caller's modifier goes to the outer Column and the bar itself gets a bare Modifier.
    NavigationBarUnit(
        NavigationBar.height(),
        leadControl.width(),
        trailing.width(),
        NavigationBar.horizontalPadding(),
        NavigationBar.backgroundColor(),
        // No leading slot when the lead control has no icon
        if (icon != null) ({ NavigationBarIcon(NavigationBar.IconItem(icon, leadControl.label, onClick = onLeadControlClick)) }) else null,
        if (trailing != NavigationBar.Trailing.None) ({ NavigationBarTrailingControl(trailing) }) else null,
        Modifier
    ) {
        // Only HOME replaces the title; every other type shows the title text styled by that type.
        if (type == NavigationBar.Type.HOME) {
            // Home bar shows the given content, or the logo when none is given
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // content?.invoke() yields Unit when content is given and null when it is absent,
                // so the elvis draws the logo only in the second case.
                content?.invoke() ?: Image(
                    painter = painterResource(R.drawable.home_logo),
                    contentDescription = null
                )
            }
        } else {
            // Weight 1 makes the title fill the space between the slots, and a long title stays on
            // one line ending in an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = NavigationBar.titleColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = type.titleStyle()
            )
        }
    }
    // Only the Tabs variant draws anything below the bar; null or any other Bottom adds nothing.
    if (bottom is NavigationBar.Bottom.Tabs) {
        underLineTabBlock(tabs = bottom.tabs, selectedIndex = bottom.selectedIndex, onTabClick = bottom.onTabClick)
    }
    }
}

/**
 * Used by both the lead control and each trailing icon, so they share container, badge and ripple
 * sizing; a disabled item only changes the tint here and its click is still passed on.
 */
@Composable
private fun NavigationBarIcon(item: NavigationBar.IconItem) {
    val tint = if (item.enabled) NavigationBar.enabledTint() else NavigationBar.disabledTint()
    NavigationBarIconUnit(
        NavigationBar.iconContainerSize(),
        NavigationBar.badgeSize(),
        NavigationBar.rippleRadius(),
        tint,
        NavigationBar.badgeColor(),
        item.icon,
        item.label,
        item.showBadge,
        item.testTag,
        item.onClick
    )
}

@Composable
private fun NavigationBarTrailingControl(control: NavigationBar.Trailing) {
    when (control) {
        // NavigationBarComponent builds no trailing slot for None, but the when still has to cover
        // it.
        NavigationBar.Trailing.None -> Unit
        is NavigationBar.Trailing.Icons -> {
            Row(
                horizontalArrangement = Arrangement.spacedBy(NavigationBar.trailingSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icons keep list order, and an empty list gives an empty row.
                control.items.forEach { NavigationBarIcon(item = it) }
            }
        }
        is NavigationBar.Trailing.TextButton -> Text(
            text = control.text,
            modifier = Modifier.clickable(onClick = control.onClick),
            color = NavigationBar.labelColor(),
            maxLines = 1,
            style = NavigationBar.labelStyle()
        )
        is NavigationBar.Trailing.Switch -> SwitchCapsuleUnit(
            NavigationBar.SwitchCapsule.height(),
            NavigationBar.SwitchCapsule.contentPadding(),
            NavigationBar.SwitchCapsule.borderWidth(),
            NavigationBar.SwitchCapsule.indicatorHeight(),
            NavigationBar.SwitchCapsule.itemSpacing(),
            NavigationBar.SwitchCapsule.textStyle(),
            NavigationBar.SwitchCapsule.backgroundColor(),
            NavigationBar.SwitchCapsule.borderColor(),
            NavigationBar.SwitchCapsule.indicatorColor(),
            NavigationBar.SwitchCapsule.selectedLabelColor(),
            NavigationBar.SwitchCapsule.labelColor(),
            control.labels,
            control.selectedIndex,
            control.onSelectedIndexChanged
        )
    }
}
