package app.badge

import com.ixverel.beautyplastic.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.SelectableTab
import com.pritalix.com.core.ui.component.unit.SelectableTabUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources2.ResourcePrimary

// Sample tab items numbered 1 to 10
private val sampleItems = (1..10).map { SelectableTabItemModel(it.toString(), "Item $it") }

/**
 * Fixes the tab strip's sizes, colors and text styles, so callers supply only the tabs, selection,
 * disabled keys, test tag and modifier.
 */
@Composable
fun SelectableTabBlockComponent(
    items: List<SelectableTabItemModel>,
    selected: Set<String>,
    onSelectedChange: (Set<String>) -> Unit,
    testTag: String? = null,
    disabledKeys: Set<String>? = emptySet(),
    modifier: Modifier = Modifier,
) {
    // This function holds no selection state. It passes the caller's selected set in and hands
    // changes to onSelectedChange, and it forwards disabledKeys unchanged, including null.
    SelectableTabUnit(
        height = 44.dp,
        backgroundColor = SemanticColorToken.Container.Neutral.inverse,
        labelTextStyle = 18.dp,
        testTag = testTag,
        tabTextStyle = BdsTypography.captionSStrong,
        tabTextColor = SemanticColorToken.Content.Neutral.default,
        dividerHeight = 1.dp,
        leadingPadding = 20.dp,
        tabArrowSpacing = 4.dp,
        dividerColor = SemanticColorToken.Divider.alter,
        animationDurationMillis = 12.dp,
        tabs = items,
        selected = selected,
        disabledKeys = disabledKeys,
        selectTabTimeDelayMillis = 12.dp,
        toastMsgTimeDelayMillis = 18.dp,
        defaultTextStyle = SelectableTab.Status.SELECTABLE.getTextStyle(),
        defaultTextColor = SelectableTab.Status.SELECTABLE.getTextColor(),
        selectedTextStyle = SelectableTab.Status.SELECT.getTextStyle(),
        selectedTextColor = SelectableTab.Status.SELECT.getTextColor(),
        disabledTextStyle = SelectableTab.Status.DISABLED.getTextStyle(),
        disabledTextColor = SelectableTab.Status.DISABLED.getTextColor(),
        iconZoomIn = R.drawable.icon_zoom_in,
        iconSize = 12.dp,
        iconSpacing = 4.dp,
        dividerColorDefault = SemanticColorToken.Divider.default,
        onSelectedChange = onSelectedChange,
        modifier = modifier,
    )
}
