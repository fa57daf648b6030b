/*
 * Re-expresses Compose layout constraints as min and max bounds along an orientation's main and
 * cross axes.
 */
package app.flowlayout

import androidx.compose.ui.unit.Constraints
import com.google.accompanist.flowlayout.LayoutOrientation

/**
 * Layout constraints expressed along the main and cross axes of a [LayoutOrientation].
 */
internal data class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int
) {
    /**
     * Horizontal maps width to the main axis and height to the cross axis, and any other
     * orientation swaps them. For example, maxWidth 300 and maxHeight 50 give a vertical
     * mainAxisMax of 50 and crossAxisMax of 300.
     */
    constructor(constraints: Constraints, orientation: LayoutOrientation) : this(
        mainAxisMin = if (orientation == LayoutOrientation.Horizontal) {
            constraints.minWidth
        } else constraints.minHeight,
        mainAxisMax = if (orientation == LayoutOrientation.Horizontal) {
            constraints.maxWidth
        } else constraints.maxHeight,
        crossAxisMin = if (orientation == LayoutOrientation.Horizontal) {
            constraints.minHeight
        } else constraints.minWidth,
        crossAxisMax = if (orientation == LayoutOrientation.Horizontal) {
            constraints.maxHeight
        } else constraints.maxWidth
    )
}
