/*
 * Draws a 16dp info icon that opens a rounded bubble on a chosen side of it. EventTooltip gives
 * the Material3 TooltipBox a custom PopupPositionProvider that places the bubble against the
 * icon's bounds. It wraps the caller's content in a box coloured by a TooltipStyle and provides
 * the style's text colour to that content. Whether the bubble is open is decided only by the
 * caller's TooltipState.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Colours of an event tooltip's bubble and text.
 */
enum class TooltipStyle(val backgroundColor: Color, val textColor: Color) {
    /**
     * The one entry. Its text colour reaches the content as LocalContentColor, so Text and Icon
     * inside the bubble pick it up without setting their own colour.
     */
    DEFAULT(Color(0xFF373649), Color.White)
}

/**
 * An info icon that shows [content] in a bubble on the [direction] side of the icon while
 * [state] is visible; the caller shows it through state.show().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventTooltip(
    modifier: Modifier = Modifier,
    direction: TooltipDirection = TooltipDirection.BOTTOM,
    state: TooltipState,
    style: TooltipStyle = TooltipStyle.DEFAULT,
    content: @Composable () -> Unit,
) {
    // TooltipBox shows the tooltip lambda as a popup anchored to the Icon in the trailing block,
    // and only while state is visible. The anchorBounds given to the position provider are that
    // icon's bounds.
    TooltipBox(
        positionProvider = object : PopupPositionProvider {
            // Offsets are pixels in window coordinates. No clamping to windowSize is applied and
            // layoutDirection is not consulted, so LEFT and RIGHT always mean the physical sides,
            // even in right-to-left layouts.
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset = when (direction) {
                // The bubble's bottom edge sits on the icon's top edge, left-aligned with the
                // icon. Example: an icon with top 400 and a bubble 60px tall gives y 340.
                TooltipDirection.TOP -> IntOffset(anchorBounds.left, anchorBounds.top - popupContentSize.height)
                // The bubble hangs from the icon's bottom edge, left-aligned with it.
                TooltipDirection.BOTTOM -> IntOffset(anchorBounds.left, anchorBounds.bottom)
                // Centres vertically on the icon. Example: icon top 400, icon height 48 and bubble
                // height 80 give y = 400 + (48 - 80) / 2 = 384, so a taller bubble rises above the
                // icon by half the difference. Integer division drops an odd pixel.
                TooltipDirection.LEFT -> IntOffset(
                    anchorBounds.left - popupContentSize.width,
                    anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2
                )
                // Starts at the icon's right edge and uses the same vertical centring as LEFT.
                TooltipDirection.RIGHT -> IntOffset(
                    anchorBounds.right,
                    anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2
                )
            }
        },
        tooltip = {
            Box(
                modifier = modifier
                    .widthIn(max = 280.dp)
                    .background(style.backgroundColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 9.dp, vertical = 8.dp)
            ) {
                CompositionLocalProvider(LocalContentColor provides style.textColor) {
                    content()
                }
            }
        },
        state = state,
    ) {
        // The anchor icon. Its tint comes from the soft neutral token, not from the tooltip style.
        Icon(
            painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.soft
        )
    }
}
