/*
 * Lays out selectable text chips through MultipleSelectChipUnit, whose trailing lambda receives an
 * item's text and whether it is selected. For each item the lambda works out disabled, outline and
 * selectable flags, picks a colour set, and draws either a default button or a chip at X_SMALL
 * size. The caller owns selectedItems and must update it, because a click only reports the item
 * text.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.MultipleSelectChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.ButtonChipUnit
import com.pritalix.com.core.ui.component.unit.ButtonDefaultUnit
import com.pritalix.com.core.ui.component.unit.ButtonSizeStyle
import com.pritalix.com.core.ui.component.unit.MultipleSelectChipUnit

@Composable
internal fun MultipleSelectChipBlock(
    modifier: Modifier = Modifier,
    atom: MultipleSelectChip.Atom = MultipleSelectChip.Atom.BUTTON_DEFAULT,
    items: List<String>,
    disabledItems: Set<String> = emptySet(),
    selectedItems: Set<String> = emptySet(),
    maxSelection: Int? = null,
    enabled: Boolean = true,
    onItemClick: (String) -> Unit = {},
) {
    val horizontalSpacing = MultipleSelectChip.getHorizontalSpacing()
    val verticalSpacing = MultipleSelectChip.getVerticalSpacing()

    MultipleSelectChipUnit(
        items = items,
        selectedItems = selectedItems,
        horizontalSpacing = horizontalSpacing,
        verticalSpacing = verticalSpacing,
        modifier = modifier,
    ) { itemText, isSelected ->
        val isDisabled = !enabled || disabledItems.contains(itemText)
        // An item gets the outline style only if it is neither selected nor in disabledItems.
        // Example: with enabled = false, an unselected item outside disabledItems gets DISABLED
        // colours from outline().
        val isOutline = !isSelected && !disabledItems.contains(itemText)
        // Unselected items become unclickable once the selection limit is reached
        val isSelectable = !isDisabled && (isSelected || maxSelection == null || selectedItems.size < maxSelection)

        // Limit example: with maxSelection = 2 and two selected items, every unselected item stops
        // reporting clicks. The two selected items still pass their text to onItemClick.
        when (atom) {
            MultipleSelectChip.Atom.BUTTON_DEFAULT -> {
                // The return skips drawing only for this item with empty text; the other items are
                // unaffected.
                if (itemText.isEmpty()) return@MultipleSelectChipUnit
                // Disabled is checked before selected, so a selected item that is disabled shows
                // DISABLED colours.
                val color = when {
                    isDisabled -> ButtonRule.ColorSet.DISABLED
                    isSelected -> ButtonRule.ColorSet.NEUTRAL_DEFAULT
                    else -> ButtonRule.ColorSet.NEUTRAL_SOFT
                }
                val colors = if (isOutline) color.outline() else color.fill()

                val size: ButtonSizeStyle = ButtonDefault.Size.X_SMALL
                // An item that cannot be selected still draws as a normal button, but its click
                // handler is empty and does nothing.
                ButtonDefaultUnit(
                    isOutline,
                    0.dp,
                    size.buttonHeight,
                    size.padding,
                    size.buttonRadius,
                    size.fontSize,
                    size.fontWeight,
                    size.iconSize,
                    size.iconPadding,
                    colors.containerColor,
                    colors.labelColor,
                    colors.outlineColor,
                    colors.iconColor,
                    itemText,
                    onClick = if (isSelectable) ({ onItemClick(itemText) }) else ({})
                )
            }

            // Follows the same colour, outline and click rules as the default branch, but draws
            // with ButtonChipUnit at ButtonChip.Size.X_SMALL.
            MultipleSelectChip.Atom.BUTTON_CHIP -> {
                if (itemText.isEmpty()) return@MultipleSelectChipUnit
                val color = when {
                    isDisabled -> ButtonRule.ColorSet.DISABLED
                    isSelected -> ButtonRule.ColorSet.NEUTRAL_DEFAULT
                    else -> ButtonRule.ColorSet.NEUTRAL_SOFT
                }
                val size = ButtonChip.Size.X_SMALL
                val colors = if (isOutline) color.outline() else color.fill()
                ButtonChipUnit(
                    isOutline,
                    size.buttonHeight,
                    size.padding,
                    size.buttonRadius,
                    size.fontSize,
                    size.fontWeight,
                    size.iconSize,
                    size.iconPadding,
                    colors.containerColor,
                    colors.labelColor,
                    colors.outlineColor,
                    colors.iconColor,
                    text = itemText,
                    onClick = if (isSelectable) ({ onItemClick(itemText) }) else ({})
                )
            }
        }
    }
}
