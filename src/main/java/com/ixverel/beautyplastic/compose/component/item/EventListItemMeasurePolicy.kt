/*
 * Lays out a title with an optional tag below it. The tag is pinned to the bottom of the available
 * height but kept at least 10dp under the title, and the layout is as wide as the title.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.max

private object EventListItemMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Dropping minHeight lets the title keep its natural height instead of filling a
        // fixed-height slot.
        val titleConstraints = constraints.copy(minHeight = 0)
        val titlePlaceable = measurables[0].measure(titleConstraints)
        val tagConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // The tag is the second measurable and may be absent.
        val tagPlaceable = measurables.getOrNull(1)?.measure(tagConstraints)
        val tagGap = 10.dp.roundToPx()
        val layoutWidth =
            titlePlaceable.width
        val layoutHeight =
            if (constraints.hasBoundedHeight) {
                constraints.maxHeight
            } else {
                titlePlaceable.height + (if (tagPlaceable != null) tagPlaceable.height + tagGap else 0)
            }
        return layout(layoutWidth, layoutHeight) {
            titlePlaceable.place(0, 0)
            // With maxHeight 100, a title of 40, a tag of 20 and a gap of 10px, the tag goes at
            // max(80, 50) = 80. When the height is unbounded, the layout is 70 tall and the tag
            // sits at 50.
            tagPlaceable?.place(
                0,
                max(
                    layoutHeight - tagPlaceable.height,
                    titlePlaceable.height + tagGap
                )
            )
        }
    }
}
