/*
 * Turns a fling into a spring animation that settles the scroll position on one of the tab snap
 * offsets. performFling builds the offsets, projects where a spline decay would stop, and lets
 * findFlingTargetIndex pick the target from the clamped current index and that projection.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.spring
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class EventTabSnapFlingBehavior(
	private val scrollState: ScrollState,
	private val density: Density,
	private val leadingPaddingDp: Dp,
	private val itemSpacingDp: Dp,
	private val getCurrentIndex: () -> Int,
	private val getViewportWidthPx: () -> Int,
	private val getTabCount: () -> Int,
) : FlingBehavior {

	private val snapLayoutInfo: DecayAnimationSpec<Float> = splineBasedDecay(density)

	override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
		// This local density holds the viewport width in pixels and shadows the density property,
		// so the property is reached through the qualified this below.
		val density = getViewportWidthPx()
		val count = getTabCount()
		val maxIndex = count - 1

		// With a zero-width viewport or fewer than two tabs, no snapping happens and the whole
		// velocity is returned unconsumed.
		if (density == 0 || maxIndex <= 0) {
			return initialVelocity
		}

		val snapOffsets = this@EventTabSnapFlingBehavior.density.eventTabSnapOffsets(
			tabCount = count,
			viewportWidthPx = density,
			maxValuePx = scrollState.maxValue,
			leadingPadding = leadingPaddingDp,
			itemSpacing = itemSpacingDp,
		)
		val currentOffset = scrollState.value.toFloat()
		val anchorIndex = getCurrentIndex().coerceIn(0, maxIndex)
		// This holds the pixel offset where the decay would stop, not an index.
		val proposedIndex = snapLayoutInfo.calculateTargetValue(currentOffset, initialVelocity)
		val finalIndex = findFlingTargetIndex(anchorIndex, proposedIndex, snapOffsets)
		val targetOffset = snapOffsets[finalIndex].toFloat()
		// It starts at the current offset, so the first frame scrolls by zero.
		val finalApply = Ref.FloatRef().apply { element = currentOffset }

		animate(
			initialValue = currentOffset,
			targetValue = targetOffset,
			animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
		) { value, _ ->
			// Scroll only by the change since the previous frame.
			scrollBy(value - finalApply.element)
			finalApply.element = value
		}

		// Zero reports the whole velocity as consumed.
		return 0f
	}
}
