package app.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.bds.component.block.BdsTooltipState
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.component.unit.TooltipPointerAlignment
import com.pritalix.com.core.ui.component.unit.TooltipUnit

/**
 * A BDS-styled tooltip block for widget anchors.
 *
 * Wraps [androidx.compose.material3.TooltipBox] and renders BDS tooltip UI.
 *
 * @param style Semantic style for tooltip colors.
 * @param state Tooltip state.
 * @param icon Optional icon resource.
 * @param text Optional tooltip text.
 * @param label Optional label text.
 * @param direction Preferred tooltip direction.
 * @param directions Direction priority order.
 * @param fontFamily tooltip font family.
 * @param maxWidth Maximum tooltip width.
 * @param maxHeight Maximum tooltip height.
 * @param modifier Modifier applied to the tooltip container.
 * @param anchor The widget used as tooltip anchor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun bdsTooltipBox(
    style: Tooltip.ColorStyle,
    state: BdsTooltipState = rememberBdsTooltipState(),
    icon: Int? = null,
    text: AnnotatedString? = null,
    label: AnnotatedString? = null,
    direction: TooltipDirection? = null,
    directions: List<TooltipDirection> = listOf(
        TooltipDirection.BOTTOM,
        TooltipDirection.TOP,
        TooltipDirection.RIGHT,
        TooltipDirection.LEFT,
    ),
    fontFamily: FontFamily = FontFamily.Default,
    maxWidth: Dp = 280.dp,
    maxHeight: Dp = 80.dp,
    modifier: Modifier = Modifier,
    anchor: @Composable () -> Unit,
) {
    // Used until the first placement resolves. A null direction starts as BOTTOM. It is not
    // re-seeded when direction changes; the next placement result overwrites it.
    val directionState = remember { mutableStateOf(direction ?: TooltipDirection.BOTTOM) }
    val alignmentState = remember { mutableStateOf(TooltipPointerAlignment.CENTER) }

    // Rebuilt only when direction or directions change. List keys compare by contents, so a fresh
    // list with the same entries keeps the provider. The callback writes into the states above,
    // which outlive a rebuild.
    val positionProvider = remember(direction, directions) {
        TooltipPositionProvider(
            preferredDirection = direction,
            directionPriority = directions,
            onPlacementCalculated = { resolvedDirection, resolvedAlignment ->
                if (directionState.value != resolvedDirection) {
                    directionState.value = resolvedDirection
                }
                if (alignmentState.value != resolvedAlignment) {
                    alignmentState.value = resolvedAlignment
                }
            },
        )
    }

    TooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            Box(modifier = modifier) {
                // Reading both states here recomposes only the tooltip content when placement
                // changes.
                TooltipUnit(
                    direction = directionState.value,
                    pointerAlignment = alignmentState.value,
                    backgroundColor = style.containerColor,
                    textColor = style.labelColor,
                    iconTint = style.iconColor,
                    iconRes = icon,
                    titleText = label,
                    descriptionText = text,
                    badgeWidth = maxWidth,
                    badgeHeight = maxHeight,
                    fontFamily = fontFamily,
                )
            }
        },
        state = state,
        content = anchor,
    )
}

/**
 * BDS-styled tooltip block with plain string text inputs.
 *
 * This overload mirrors [bdsTooltipBox] API and converts [text]/[label] strings
 * to [AnnotatedString] internally.
 */
@Composable
fun bdsTooltipBoxWithText(
    style: Tooltip.ColorStyle,
    state: BdsTooltipState = rememberBdsTooltipState(),
    icon: Int? = null,
    text: String? = null,
    label: String? = null,
    direction: TooltipDirection? = null,
    directions: List<TooltipDirection> = listOf(
        TooltipDirection.BOTTOM,
        TooltipDirection.TOP,
        TooltipDirection.RIGHT,
        TooltipDirection.LEFT,
    ),
    fontFamily: FontFamily = FontFamily.Default,
    maxWidth: Dp = 280.dp,
    maxHeight: Dp = 80.dp,
    modifier: Modifier = Modifier,
    anchor: @Composable () -> Unit,
) {
    // Null strings stay null rather than becoming empty AnnotatedStrings, so absent text and label
    // stay absent.
    bdsTooltipBox(
        style = style,
        state = state,
        icon = icon,
        text = text?.let { AnnotatedString(it) },
        label = label?.let { AnnotatedString(it) },
        direction = direction,
        directions = directions,
        fontFamily = fontFamily,
        maxWidth = maxWidth,
        maxHeight = maxHeight,
        modifier = modifier,
        anchor = anchor,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBdsTooltipState(
    isPersistent: Boolean = false,
    hasAction: Boolean = false,
    timeoutMillis: Long = 2500L,
    onAction: () -> Unit = {},
): BdsTooltipState {
    // Only hasAction and timeoutMillis rebuild the state. A later isPersistent or onAction is not
    // applied to the remembered instance, which keeps the values from its first composition.
    return remember(hasAction, timeoutMillis) {
        BdsTooltipState(
            initialIsPersistent = isPersistent,
            initialHasAction = hasAction,
            initialTimeoutMillis = timeoutMillis,
            initialOnAction = onAction,
        )
    }
}
