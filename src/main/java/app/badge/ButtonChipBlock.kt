/*
 * Turns a chip type, size and colour set into a call to ButtonChipUnit. The type picks the outline
 * or filled colour variant, and the size supplies every dimension and font value. ButtonChipBlock
 * passes its arguments straight through to ButtonChipComponent.
 */
package app.badge

import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.ButtonChipUnit

/**
 * Empty text alone does not stop drawing: empty text with only a leading icon still produces an
 * icon-only chip.
 */
@Composable
internal fun ButtonChipComponent(
    type: ButtonChip.Type,
    size: ButtonChip.Size,
    color: ButtonRule.ColorSet,
    text: String,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: () -> Unit = {},
) {
    // Nothing to show without text or icons
    if (text.isEmpty() && leadingIcon == null && trailingIcon == null) return

    // Only OUTLINE uses outline colours; every other type uses the filled variant.
    val isOutline = type == ButtonChip.Type.OUTLINE
    val colors = when (isOutline) {
        true -> color.outline()
        false -> color.fill()
    }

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
        text,
        leadingIcon,
        trailingIcon,
        onClick
    )
}

/**
 * The chip under the name and argument names the screens use; draws through ButtonChipComponent.
 */
@Composable
fun ButtonChipBlock(
    type: ButtonChip.Type,
    size: ButtonChip.Size,
    colorSet: ButtonRule.ColorSet,
    text: String,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: () -> Unit = {},
) = ButtonChipComponent(type, size, colorSet, text, leadingIcon, trailingIcon, onClick)
