/*
 * Two composables turn a button type, a size and a color set into one call to ButtonDefaultUnit.
 * Each picks the outline or fill colors from the ColorSet by type, then passes the size's metrics
 * and the chosen colors through unchanged. They differ in when they draw nothing and in where the
 * width comes from. The Sized variant can take a width from the caller.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.ButtonDefaultUnit

/**
 * Width comes only from the size. A button with an empty label still draws when it has at least
 * one icon.
 */
@Composable
fun ButtonDefaultText(
    type: ButtonDefault.Type,
    size: ButtonDefault.Size,
    color: ButtonRule.ColorSet,
    text: String,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: (() -> Unit) = {}
) {
    // Nothing to draw without a label or any icon
    if (text.isEmpty() && leadingIcon == null && trailingIcon == null) {
        return
    }
    // Every type other than OUTLINE falls back to the fill colors.
    val isOutline = (type == ButtonDefault.Type.OUTLINE)
    val button = if (isOutline) color.outline() else color.fill()

    ButtonDefaultUnit(
        buttonWidth = size.buttonWidth,
        buttonHeight = size.buttonHeight,
        horizontalPadding = size.padding,
        cornerRadius = size.buttonRadius,
        fontSize = size.fontSize,
        fontWeight = size.fontWeight,
        iconSize = size.iconSize,
        iconSpacing = size.iconPadding,
        containerColor = button.containerColor,
        textColor = button.labelColor,
        outlineColor = button.outlineColor,
        iconTint = button.iconColor,
        text = text,
        leftIcon = leadingIcon,
        rightIcon = trailingIcon,
        onClick = onClick
    )
}

/**
 * Unlike ButtonDefaultText, this returns early on empty text even when icons are given.
 */
@Composable
fun ButtonDefaultSized(
    type: ButtonDefault.Type,
    size: ButtonDefault.Size,
    color: ButtonRule.ColorSet,
    width: Dp,
    text: String,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: (() -> Unit) = {}
) {
    // For example, text "" with only leadingIcon set draws nothing here, while ButtonDefaultText
    // would draw an icon-only button.
    if (text.isEmpty()) {
        return
    }
    val isOutline = (type == ButtonDefault.Type.OUTLINE)
    val button = if (isOutline) color.outline() else color.fill()

    // For example, a size with a null buttonWidth and width = 120.dp gives a 120.dp button. A size
    // with its own width ignores the width argument.
    ButtonDefaultUnit(
        // The size's own width wins; the given width is only a fallback
        buttonWidth = size.buttonWidth ?: width,
        buttonHeight = size.buttonHeight,
        horizontalPadding = size.padding,
        cornerRadius = size.buttonRadius,
        fontSize = size.fontSize,
        fontWeight = size.fontWeight,
        iconSize = size.iconSize,
        iconSpacing = size.iconPadding,
        containerColor = button.containerColor,
        textColor = button.labelColor,
        outlineColor = button.outlineColor,
        iconTint = button.iconColor,
        text = text,
        leftIcon = leadingIcon,
        rightIcon = trailingIcon,
        onClick = onClick
    )
}
