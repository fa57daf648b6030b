/*
 * Draws a one-line notification bar: a rounded, coloured strip with an optional tinted icon and a
 * message, plus an optional trailing label that can be tapped. An outer Box adds a horizontal
 * margin around the bar. Inside the bar, an inner weighted row holds the icon and message and
 * takes the width the label leaves. The message is cut to one line with an ellipsis, so long text
 * never pushes the label out of the bar. A preview function stacks four variants: with icon,
 * without icon, without label, and with a long message.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.commonShape
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette

/**
 * The bar has a fixed height, and its children are centred vertically inside it.
 */
private val BAR_HEIGHT = 44.dp
private val ICON_SIZE = 16.dp
private val OUTER_HORIZONTAL_PADDING = 12.dp
/**
 * Start and end padding differ and apply inside the coloured background, so the label sits 16dp
 * from the right edge and the icon or message sits 12dp from the left edge.
 */
private val BAR_PADDING_START = 12.dp
private val BAR_PADDING_END = 16.dp
private val CONTENT_GAP = 4.dp
private val ICON_TEXT_GAP = 8.dp

@UnitComponent(message = "SnackBarUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun SnackBarUnit(
    message: String,
    label: String? = null,
    iconRes: Int? = null,
    messageColor: Color,
    backgroundColor: Color,
    labelColor: Color = Color.Unspecified,
    iconColor: Color = Color.Unspecified,
    onLabelClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier and the 12dp margin go on this Box, outside the background, so the
    // margin stays transparent rather than coloured.
    Box(
        modifier = modifier
            .padding(horizontal = OUTER_HORIZONTAL_PADDING),
    ) {
        Row(
            modifier = Modifier
                .height(BAR_HEIGHT)
                .background(backgroundColor, shape = MaterialTheme.commonShape.medium)
                .padding(start = BAR_PADDING_START, end = BAR_PADDING_END),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(CONTENT_GAP),
        ) {
            // Weighting this group lets the label keep its natural width while the icon and
            // message share the remaining space, with 4dp between the group and the label.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ICON_TEXT_GAP),
            ) {
                // The icon has no content description, so accessibility services treat it as
                // decorative; spacedBy adds the 8dp gap only when the icon is present.
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(ICON_SIZE),
                        tint = iconColor,
                    )
                }
                // The weight limits the message to the width left after the icon, so text that is
                // too long ends in an ellipsis instead of widening the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = message,
                    color = messageColor,
                    style = BdsTypography.bodySStrong,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The label is drawn only when it is non-null and non-empty; a null or empty label
            // leaves the message group with the full width.
            if (!label.isNullOrEmpty()) {
                // This interaction source is used with a null indication, so tapping the label
                // shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // The callback is remembered with onLabelClick as its key, so it is rebuilt only
                // when the handler changes; when onLabelClick is null, the clickable is disabled
                // and the label is shown but does not respond to taps.
                val onClickCallback = remember<() -> Unit>(onLabelClick) { { onLabelClick?.invoke() } }
                Text(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = onLabelClick != null,
                            onClick = onClickCallback
                        ),
                    text = label,
                    color = labelColor,
                    style = BdsTypography.bodySDefault.copy(textDecoration = TextDecoration.None),
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun SnackBarUnitPreview() {
    val color01 = AtomicColorPalette.Static.white
    val color02 = AtomicColorPalette.Static.black.copy(alpha = 0.8f)
    val color03 = Color(0xFF93BFFE)

    // Each case is a title lambda followed by a lambda that renders the bar.
    PreviewColumn(
        { Text(text = "01-included-icon") },
        {
            PreviewColumnItem {
                SnackBarUnit(
                    message = "Message",
                    label = "Label",
                    iconRes = R.drawable.icon_arrow_right,
                    messageColor = color01,
                    backgroundColor = color02,
                    labelColor = color03,
                    iconColor = color01,
                )
            }
        },
        { Text(text = "02-no-icon") },
        {
            PreviewColumnItem {
                SnackBarUnit(
                    message = "Message",
                    label = "Label",
                    messageColor = color01,
                    backgroundColor = color02,
                    labelColor = color03,
                )
            }
        },
        { Text(text = "03-no-label") },
        {
            PreviewColumnItem {
                SnackBarUnit(
                    message = "Message",
                    messageColor = color01,
                    backgroundColor = color02,
                )
            }
        },
        { Text(text = "04-long-text") },
        {
            PreviewColumnItem {
                SnackBarUnit(
                    message = "This is a very long snackbar message that should be truncated with an ellipsis on a single line",
                    label = "Label",
                    iconRes = R.drawable.icon_arrow_right,
                    messageColor = color01,
                    backgroundColor = color02,
                    labelColor = color03,
                    iconColor = color01,
                )
            }
        },
    )
}
