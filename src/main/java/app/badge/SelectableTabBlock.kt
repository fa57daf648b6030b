/*
 * Adapts a caller's key-based tab selection to SelectableTabUnit, which works with item model
 * objects instead of keys. The incoming selected and disabled key sets are turned into sets of
 * matching items from the list. Fixed sizes, spacing, divider and background colors, and a text
 * style and color for each tab status are passed alongside them. Items reported back on a change
 * are mapped to their keys again before the caller's callback runs, so callers only deal in string
 * keys.
 */
package app.badge

import com.ixverel.beautyplastic.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.SelectableTab
import com.pritalix.com.core.ui.component.unit.SelectableTabUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources2.ResourcePrimary

// Sample tab items numbered 1 to 10
private val sampleItems = (1..10).map { SelectableTabItemModel(it.toString(), "Item $it") }

/**
 * Both item sets are built by filtering items, so any key in selected or disabledKeys that matches
 * no item is dropped. A null disabledKeys disables nothing. If two items share a key, both count
 * as selected.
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
    // The test tag is added only when testTag is non-null; otherwise the caller's modifier passes
    // through unchanged. On a change the callback gets a new HashSet of keys, so tabs with keys
    // "2" and "5" arrive as {"2", "5"}.
    SelectableTabUnit(
        height = 44.dp,
        backgroundColor = SemanticColorToken.Container.Neutral.inverse,
        horizontalPadding = 18.dp,
        subjectText = null,
        subjectTextStyle = BdsTypography.captionSStrong,
        subjectTextColor = SemanticColorToken.Content.Neutral.default,
        dividerWidth = 1.dp,
        dividerHeight = 20.dp,
        dividerIndent = 4.dp,
        dividerColor = SemanticColorToken.Divider.alter,
        subjectEndPadding = 12.dp,
        items = items,
        selected = items.filterTo(HashSet()) { it.key in selected },
        disabled = items.filterTo(HashSet()) { disabledKeys?.contains(it.key) == true },
        itemsStartPadding = 12.dp,
        itemSpacing = 18.dp,
        selectableTextStyle = SelectableTab.Status.SELECTABLE.getTextStyle(),
        selectableTextColor = SelectableTab.Status.SELECTABLE.getTextColor(),
        selectTextStyle = SelectableTab.Status.SELECT.getTextStyle(),
        selectTextColor = SelectableTab.Status.SELECT.getTextColor(),
        disabledTextStyle = SelectableTab.Status.DISABLED.getTextStyle(),
        disabledTextColor = SelectableTab.Status.DISABLED.getTextColor(),
        itemIconRes = R.drawable.icon_zoom_in,
        iconSize = 12.dp,
        iconSpacing = 4.dp,
        bottomDividerColor = SemanticColorToken.Divider.default,
        onSelectedChange = { tabs -> onSelectedChange(tabs.mapTo(HashSet()) { it.key }) },
        modifier = if (testTag != null) modifier.testTag(testTag) else modifier,
    )
}
