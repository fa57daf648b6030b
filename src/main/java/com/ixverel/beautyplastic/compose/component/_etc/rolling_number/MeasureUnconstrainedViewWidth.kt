package com.ixverel.beautyplastic.compose.component._etc.rolling_number

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures [viewToMeasure] without constraints (it is not drawn) and hands its width and height
 * in dp to [content], which is laid out under the incoming constraints.
 */
@Composable
fun MeasureUnconstrainedViewWidth(
    viewToMeasure: @Composable () -> Unit,
    content: @Composable (width: Dp, height: Dp) -> Unit,
) {
    SubcomposeLayout { constraints ->
        val measured = subcompose("viewToMeasure", viewToMeasure)[0].measure(Constraints())
        val width = measured.width.toDp()
        val height = measured.height.toDp()
        val placeables = subcompose("content") { content(width, height) }.map { it.measure(constraints) }
        val layoutWidth = placeables.maxOfOrNull { it.width } ?: 0
        val layoutHeight = placeables.maxOfOrNull { it.height } ?: 0
        layout(layoutWidth, layoutHeight) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}
