/*
 * Lays out two slots of content in a box as wide as the maximum width and taller by the
 * getSquareImageSize() value. The first slot stacks downward from the top edge, and the second
 * stacks upward from the bottom edge, both at x 0. Children keep the incoming constraints, so the
 * stacks overlap when their heights add up to more than the box height.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * 두 그룹의 콘텐츠를 측정하는 MultiContentMeasurePolicy
 */
object TwoGroupLayoutMeasurePolicy : MultiContentMeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints
    ): MeasureResult {
        val firstPlaceables = measurables[0].map { it.measure(constraints) }
        // Index 1 is read without a check, so there must be at least two content groups.
        val secondPlaceables = measurables[1].map { it.measure(constraints) }

        val width = constraints.maxWidth
        val height = width + getSquareImageSize().roundToPx()
        return layout(width, height) {
            // The second slot is passed as bottomGroup and the first as topGroup.
            layoutTwoGroups(height, secondPlaceables, firstPlaceables)
        }
    }

    /**
     * bottomGroup은 아래에서부터 위로, topGroup은 위에서부터 아래로 배치
     */
    private fun Placeable.PlacementScope.layoutTwoGroups(
        height: Int,
        bottomGroup: List<Placeable>,
        topGroup: List<Placeable>
    ) {
        // 그려야 할 높이
        var bottomY = height
        // Example: a height of 456 with bottom heights 40 then 30 places them at y 416 and 386, so
        // the first item in the list sits lowest.
        bottomGroup.forEach { placeable ->
            placeable.place(0, bottomY - placeable.height)
            bottomY -= placeable.height
        }

        var topY = 0
        topGroup.forEach { placeable ->
            placeable.place(0, topY)
            topY += placeable.height
        }
    }
}
