package com.ixverel.beautyplastic.compose.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import b1.t_2
import c1.g_2
import kotlin.math.roundToInt
import t2.d_2

/**
 * Shrinks the measured height by the consumed pixels, keeping the content at the top.
 */
fun Modifier.consumedHeightModifier(consumed: () -> Float) =
    layout { measurable, constraints ->
        val placeable = measurable.e0(constraints)
        // The clamp keeps the reported y0() from going negative. For example, with y0() = 100,
        // consumed 30.4 removes 30 and reports 70, while consumed 130.6 removes 100 and reports 0.
        val removedPx = consumed().coerceIn(0f, placeable.y0().toFloat()).roundToInt()
        layout(placeable.F0(), placeable.y0() - removedPx) {
            placeable.i(0, 0)
        }
    }

/**
 * Shrinks the measured height by the consumed pixels and shifts the content up by the same amount.
 */
fun Modifier.consumedOffsetModifier(consumed: () -> Float) =
    d_2.b(this).layout { measurable, constraints ->
        val placeable = measurable.e0(constraints)
        val removedPx = consumed().coerceIn(0f, placeable.y0().toFloat()).roundToInt()
        layout(placeable.F0(), placeable.y0() - removedPx) {
            // The offset is -removedPx here instead of 0 as in consumedHeightModifier, so the
            // content moves up by the removed amount.
            placeable.i(0, -removedPx)
        }
    }

/**
 * Remembers the home chrome scroll state, recreated when the first spec changes.
 */
@Composable
internal fun rememberHomeChromeScrollState(): HomeChromeScrollState {
    val nestedScrollConnection = t_2.b()
    // Keyed on the t_2.b() result, so the same state instance survives recomposition and is
    // rebuilt only when that value changes.
    return remember(nestedScrollConnection) {
        HomeChromeScrollState(
            nestedScrollConnection,
            g_2.j(stiffness = 400f)
        )
    }
}
