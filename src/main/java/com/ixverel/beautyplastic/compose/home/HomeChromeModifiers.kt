package com.ixverel.beautyplastic.compose.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.ui.draw.clipToBounds
import kotlin.math.roundToInt

/**
 * Shrinks the measured height by the consumed pixels, keeping the content at the top.
 */
fun Modifier.consumedHeightModifier(consumed: () -> Float) =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // The clamp keeps the reported height from going negative. For example, with height 100,
        // consumed 30.4 removes 30 and reports 70, while consumed 130.6 removes 100 and reports 0.
        val removedPx = consumed().coerceIn(0f, placeable.height.toFloat()).roundToInt()
        layout(placeable.width, placeable.height - removedPx) {
            placeable.place(0, 0)
        }
    }

/**
 * Shrinks the measured height by the consumed pixels and shifts the content up by the same amount.
 */
fun Modifier.consumedOffsetModifier(consumed: () -> Float) =
    this.clipToBounds().layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val removedPx = consumed().coerceIn(0f, placeable.height.toFloat()).roundToInt()
        layout(placeable.width, placeable.height - removedPx) {
            // The offset is -removedPx here instead of 0 as in consumedHeightModifier, so the
            // content moves up by the removed amount.
            placeable.place(0, -removedPx)
        }
    }

/**
 * Remembers the home chrome scroll state, recreated when the first spec changes.
 */
@Composable
internal fun rememberHomeChromeScrollState(): HomeChromeScrollState {
    val nestedScrollConnection = rememberSplineBasedDecay<Float>()
    // Keyed on the rememberSplineBasedDecay() result, so the same state instance survives recomposition and is
    // rebuilt only when that value changes.
    return remember(nestedScrollConnection) {
        HomeChromeScrollState(
            nestedScrollConnection,
            spring(stiffness = 400f)
        )
    }
}
