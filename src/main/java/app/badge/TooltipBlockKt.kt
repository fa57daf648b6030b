/*
 * Two composables that render a tooltip through TooltipUnit. tooltipBlockText turns its plain
 * strings into AnnotatedString values and passes everything to tooltipBlockAnnotated. That
 * function splits Tooltip.Type into direction and pointer alignment, and Tooltip.ColorStyle into
 * container, label and icon colors, before it calls TooltipUnit; the font and size limits pass
 * through unchanged.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.com.core.ui.component.unit.TooltipUnit

@Composable
fun tooltipBlockAnnotated(
    type: Tooltip.Type,
    color: Tooltip.ColorStyle,
    icon: Int? = null,
    title: AnnotatedString? = null,
    description: AnnotatedString? = null,
    fontFamily: FontFamily = FontFamily.Default,
    maxWidth: Dp = 280.dp,
    maxHeight: Dp = 80.dp
) {
    TooltipUnit(
        direction = type.direction,
        pointerAlignment = type.pointerAlignment,
        containerColor = color.containerColor,
        labelColor = color.labelColor,
        iconColor = color.iconColor,
        icon = icon,
        title = title,
        description = description,
        fontFamily = fontFamily,
        maxWidth = maxWidth,
        maxHeight = maxHeight
    )
}

@Composable
fun tooltipBlockText(
    type: Tooltip.Type,
    color: Tooltip.ColorStyle,
    icon: Int? = null,
    title: String? = null,
    description: String? = null,
    fontFamily: FontFamily = FontFamily.Default,
    maxWidth: Dp = 280.dp,
    maxHeight: Dp = 80.dp
) {
    // A null title or description stays null rather than becoming an empty AnnotatedString, so
    // both entry points hand TooltipUnit the same inputs.
    tooltipBlockAnnotated(
        type = type,
        color = color,
        icon = icon,
        title = title?.let { AnnotatedString(it) },
        description = description?.let { AnnotatedString(it) },
        fontFamily = fontFamily,
        maxWidth = maxWidth,
        maxHeight = maxHeight
    )
}
