/*
 * Draws a pill-shaped segmented switch with a rounded indicator that slides under the selected
 * label. Each label box reports its x position and size into two state maps keyed by item index
 * after layout. The composable reads those maps to set the targets of animated indicator offset
 * and width, so a change in selection or in measurement moves and resizes the indicator over the
 * shared duration. Taps only report the index through onSelect, and the caller must pass the new
 * selectedIndex back for anything to move.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.pritalix.com.core.ui.annotation.UnitComponent

@UnitComponent(
    message = "SwitchCapsuleUnit은 직접 사용이 권장되지 않습니다. NavigationBarComponent 의 TrailingControl.Switch 로 사용하세요.",
)
@Composable
fun SwitchCapsuleUnit(
    height: Dp,
    contentPadding: Dp,
    borderWidth: Dp,
    indicatorHeight: Dp,
    itemSpacing: Dp,
    textStyle: TextStyle,
    backgroundColor: Color,
    borderColor: Color,
    indicatorColor: Color,
    selectedLabelColor: Color,
    labelColor: Color,
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no items nothing is composed, not even the empty capsule.
    if (items.isEmpty()) return

    val density = LocalDensity.current
    // These maps are written from layout callbacks but read during composition, so each new
    // measurement causes a recomposition that updates the animation targets.
    val itemOffsets = remember { mutableStateMapOf<Int, Int>() }
    val itemSizes = remember { mutableStateMapOf<Int, IntSize>() }
    // Until the selected item has reported a size, this stays Zero, which keeps the indicator
    // hidden below.
    val selectedSize = itemSizes[selectedIndex] ?: IntSize.Zero

    // An unmeasured index targets x = 0. For example, if item 0 is 80px wide and selection moves
    // from 0 to 1, the offset animates from 0 to 80 while the width animates to item 1's width.
    val indicatorOffset by animateIntOffsetAsState(
        targetValue = IntOffset(itemOffsets[selectedIndex] ?: 0, 0),
        animationSpec = tween(SWITCH_CAPSULE_ANIMATION_MILLIS),
        label = "switch_capsule_offset",
    )
    val indicatorWidth by animateIntAsState(
        targetValue = selectedSize.width,
        animationSpec = tween(SWITCH_CAPSULE_ANIMATION_MILLIS),
        label = "switch_capsule_width",
    )

    Box(
        modifier = modifier
            .height(height)
            .clip(CircleShape)
            .background(backgroundColor, CircleShape)
            .border(borderWidth, borderColor, CircleShape)
            .padding(PaddingValues(contentPadding)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The indicator is drawn only once the selected item has been measured.
        if (selectedSize != IntSize.Zero) {
            // The lambda form of offset reads the animated value during layout, and the pixel
            // width is converted to dp with the current density, so 120px at density 2 becomes
            // 60dp.
            Box(
                modifier = Modifier
                    .offset { indicatorOffset }
                    .height(indicatorHeight)
                    .width(with(density) { indicatorWidth.toDp() })
                    .background(indicatorColor, CircleShape),
            )
        }

        // The Row follows the indicator in the Box, so the labels draw on top of it, and it starts
        // at the same padded origin.
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Each label animates its own color toward the selected or unselected color, so the
            // old and new labels cross-fade together.
            items.forEachIndexed { index, label ->
                val animatedLabelColor by animateColorAsState(
                    targetValue = if (index == selectedIndex) selectedLabelColor else labelColor,
                    animationSpec = tween(SWITCH_CAPSULE_ANIMATION_MILLIS),
                    label = "switch_capsule_label_color",
                )
                Box(
                    modifier = Modifier
                        .height(indicatorHeight)
                        .clip(CircleShape)
                        .clickable { onSelect(index) }
                        .onGloballyPositioned { coordinates ->
                            itemOffsets[index] = coordinates.positionInParent().x.toInt()
                            itemSizes[index] = coordinates.size
                        }
                        .padding(horizontal = itemSpacing),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label,
                        color = animatedLabelColor,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = textStyle,
                    )
                }
            }
        }
    }
}

/**
 * This single duration is shared by the offset, width and label color animations, so they stay in
 * step.
 */
private const val SWITCH_CAPSULE_ANIMATION_MILLIS = 200
