/*
 * Gives every child a fixed box as wide as the maximum width and taller by the
 * getSquareImageSize() value, and places all children at the same top-left corner, so they
 * overlap.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Layout용 MeasurePolicy
 */
object ColumnLayoutMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val width = constraints.maxWidth
        // Example: a maxWidth of 360 px and a size that rounds to 96 px give a 360 by 456 box.
        val height = width + getSquareImageSize().roundToPx()
        val placeables = measurables.map {
            // Equal min and max on both axes force each child to exactly that size.
            it.measure(constraints.copy(width, width, height, height))
        }

        return layout(width, height) {
            layoutColumn(placeables)
        }
    }

    private fun Placeable.PlacementScope.layoutColumn(placeables: List<Placeable>) {
        placeables.forEach {
            it.place(0, 0)
        }
    }
}
