/*
 * Positions a popup next to its anchor and reports where its pointer should go. calculatePosition
 * first picks a side with chooseDirection, trying the preferred side, then directionPriority in
 * order, then the side with the most room. calculatePointerPosition then centers the popup on the
 * anchor along the other axis, sliding it toward a window edge when centering would overflow. The
 * pointer side, which is opposite the placement side, and its alignment go to
 * onPlacementCalculated before the offset is returned, on every call.
 */
package app.badge

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.component.unit.TooltipPointerAlignment

internal class TooltipPositionProvider(
    private val preferredDirection: TooltipDirection?,
    private val directionPriority: List<TooltipDirection>,
    private val onPlacementCalculated: (TooltipDirection, TooltipPointerAlignment) -> Unit
) : PopupPositionProvider {

    companion object {
        /**
         * Fraction of the popup's width or height used to keep the anchor center inset from the
         * popup edge when the popup is shifted to START or END alignment.
         */
        private const val POINTER_EDGE_OFFSET_RATIO = 0.0428571428f
    }

    /**
     * Checks only the main axis, comparing the free space between the anchor and that window edge
     * with the popup's height or width. With window height 1000, anchor bottom 900 and popup
     * height 120, the space below is 100, so BOTTOM fails.
     */
    private fun fitsDirection(
        direction: TooltipDirection,
        anchorBounds: IntRect,
        windowSize: IntSize,
        popupContentSize: IntSize
    ): Boolean {
        val spaceAbove = anchorBounds.top
        val spaceBelow = windowSize.height - anchorBounds.bottom
        val spaceLeft = anchorBounds.left
        val spaceRight = windowSize.width - anchorBounds.right

        return when (direction) {
            TooltipDirection.BOTTOM -> spaceBelow >= popupContentSize.height
            TooltipDirection.TOP -> spaceAbove >= popupContentSize.height
            TooltipDirection.LEFT -> spaceLeft >= popupContentSize.width
            TooltipDirection.RIGHT -> spaceRight >= popupContentSize.width
        }
    }

    private fun chooseDirection(
        anchorBounds: IntRect,
        windowSize: IntSize,
        popupContentSize: IntSize
    ): TooltipDirection {
        preferredDirection?.let { preferred ->
            if (fitsDirection(preferred, anchorBounds, windowSize, popupContentSize)) {
                return preferred
            }
        }

        // An empty priority list skips straight to the fallback below.
        for (candidate in directionPriority) {
            if (fitsDirection(candidate, anchorBounds, windowSize, popupContentSize)) {
                return candidate
            }
        }

        // Nothing fits: use the side with the most free space
        val distances = listOf(
            windowSize.height - anchorBounds.bottom,
            anchorBounds.top,
            windowSize.width - anchorBounds.right,
            anchorBounds.left
        )

        // The list always has four entries, so maxOrNull is never null. Ties go to the first
        // matching branch, so equal space above and below yields BOTTOM.
        return when (distances.maxOrNull()) {
            distances[0] -> TooltipDirection.BOTTOM
            distances[1] -> TooltipDirection.TOP
            distances[2] -> TooltipDirection.RIGHT
            else -> TooltipDirection.LEFT
        }
    }

    private fun calculatePointerPosition(
        direction: TooltipDirection,
        anchorBounds: IntRect,
        windowSize: IntSize,
        popupContentSize: IntSize
    ): Pair<IntOffset, TooltipPointerAlignment> {
        val anchorCenterX = anchorBounds.left + anchorBounds.width / 2
        val anchorCenterY = anchorBounds.top + anchorBounds.height / 2

        return when (direction) {
            TooltipDirection.BOTTOM, TooltipDirection.TOP -> {
                val y = if (direction == TooltipDirection.BOTTOM)
                    anchorBounds.bottom
                else
                    anchorBounds.top - popupContentSize.height

                val desiredX = anchorCenterX - popupContentSize.width / 2

                when {
                    // Centered placement is kept while the popup lies wholly inside the window:
                    // anchor center 200, popup width 100 and window width 400 give desiredX 150,
                    // inside 0..300.
                    desiredX in 0..(windowSize.width - popupContentSize.width) ->
                        IntOffset(desiredX, y) to TooltipPointerAlignment.CENTER
                    desiredX < 0 -> {
                        // On overflow at the left, the popup's left edge moves so the anchor
                        // center sits a fixed fraction in from it, clamped at 0 so the popup never
                        // starts off-screen.
                        val offset = (anchorCenterX - (popupContentSize.width * POINTER_EDGE_OFFSET_RATIO).toInt())
                            .coerceAtLeast(0)
                        IntOffset(offset, y) to TooltipPointerAlignment.START
                    }
                    else -> {
                        // The right-side overflow case mirrors the left: the anchor center sits
                        // the same fraction in from the popup's right edge, clamped so that edge
                        // stays inside the window.
                        val offset = (anchorCenterX - popupContentSize.width +
                                (popupContentSize.width * POINTER_EDGE_OFFSET_RATIO).toInt())
                            .coerceAtMost(windowSize.width - popupContentSize.width)
                        IntOffset(offset, y) to TooltipPointerAlignment.END
                    }
                }
            }

            // Same logic as above with the axes swapped; START puts the pointer near the popup's
            // top edge and END near its bottom.
            TooltipDirection.LEFT, TooltipDirection.RIGHT -> {
                val x = if (direction == TooltipDirection.RIGHT)
                    anchorBounds.right
                else
                    anchorBounds.left - popupContentSize.width

                val desiredY = anchorCenterY - popupContentSize.height / 2

                when {
                    desiredY in 0..(windowSize.height - popupContentSize.height) ->
                        IntOffset(x, desiredY) to TooltipPointerAlignment.CENTER
                    desiredY < 0 -> {
                        val offset = (anchorCenterY - (popupContentSize.height * POINTER_EDGE_OFFSET_RATIO).toInt())
                            .coerceAtLeast(0)
                        IntOffset(x, offset) to TooltipPointerAlignment.START
                    }
                    else -> {
                        val offset = (anchorCenterY - popupContentSize.height +
                                (popupContentSize.height * POINTER_EDGE_OFFSET_RATIO).toInt())
                            .coerceAtMost(windowSize.height - popupContentSize.height)
                        IntOffset(x, offset) to TooltipPointerAlignment.END
                    }
                }
            }
        }
    }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Direction must be settled first because the offset's main-axis coordinate depends on
        // which side was chosen.
        val direction = chooseDirection(anchorBounds, windowSize, popupContentSize)
        val (offset, alignment) = calculatePointerPosition(
            direction = direction,
            anchorBounds = anchorBounds,
            windowSize = windowSize,
            popupContentSize = popupContentSize
        )

        // The pointer sits on the popup's side facing the anchor, so it is the opposite of the
        // placement side.
        val pointerDirection = when (direction) {
            TooltipDirection.BOTTOM -> TooltipDirection.TOP
            TooltipDirection.TOP -> TooltipDirection.BOTTOM
            TooltipDirection.LEFT -> TooltipDirection.RIGHT
            TooltipDirection.RIGHT -> TooltipDirection.LEFT
        }

        onPlacementCalculated(pointerDirection, alignment)
        return offset
    }
}
