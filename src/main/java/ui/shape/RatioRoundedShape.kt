package ui.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Shape] whose outline is a rectangle spanning the full height and a horizontal
 * band of the available width.
 *
 * @param widthFraction fraction of the width at which the rectangle starts
 * @param heightFraction fraction of the width at which the rectangle ends
 */
internal class RatioRoundedShape(
    private val widthFraction: Float,
    private val heightFraction: Float
) : Shape {

    override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Left is capped at width - 1 and right raised to at least 1. Example: width 100 with
        // fractions 0.2 and 0.8 gives left 20, right 80 and the full height.
        return Outline.Rectangle(
            Rect(
                left = (size.width * widthFraction)
                    .coerceAtMost(size.width - 1),
                top = 0f,
                right = (size.width * heightFraction)
                    .coerceAtLeast(1f),
                bottom = size.height
            )
        )
    }
}
