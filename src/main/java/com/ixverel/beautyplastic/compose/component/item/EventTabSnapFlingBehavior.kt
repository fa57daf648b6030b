package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.core.animate
import androidx.compose.foundation.ScrollState
import anim.AnimationSpecs
import anim.DecayMath
import anim.DecaySpec
import decay.DecaySpecFactory
import gesture.EventOption
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import androidx.compose.ui.unit.Density

internal class EventTabSnapFlingBehavior(
	private val scrollState: ScrollState,
	private val density: Density,
	private val contentPaddingStart: Float,
	private val contentPaddingEnd: Float,
	private val selectedIndex: () -> Int,
	private val tabCount: () -> Int,
	private val viewportWidth: () -> Int,
) : EventOption {

	private val snapLayoutInfo: DecaySpec = DecaySpecFactory.create(density)

	override suspend fun performFling(scope: ScrollScope, initialVelocity: Float): Float {
		// This local holds the viewport width and shadows the density property, which is passed
		// explicitly below.
		val density = viewportWidth()
		val count = tabCount()
		val maxIndex = count - 1

		// With no measured viewport or fewer than two tabs there is nothing to snap between, so
		// the velocity is returned untouched.
		if (density == 0 || maxIndex <= 0) {
			return initialVelocity
		}

		val snapOffsets = EventTabSnapFling.computeSnapOffsets(
			density = this@EventTabSnapFlingBehavior.density,
			tabCount = count,
			viewportWidth = density,
			maxScroll = scrollState.o(),
			contentPaddingStart = contentPaddingStart,
			contentPaddingEnd = contentPaddingEnd,
		)
		val currentOffset = scrollState.p().toFloat()
		// Clamped so a stale selection cannot index past snapOffsets.
		val anchorIndex = selectedIndex().coerceIn(0, maxIndex)
		val proposedIndex = DecayMath.projectedValue(snapLayoutInfo, currentOffset, initialVelocity)
		val finalIndex = EventTabSnapFling.findFlingTargetIndex(anchorIndex, proposedIndex, snapOffsets)
		val targetOffset = snapOffsets[finalIndex].toFloat()
		val finalApply = Ref.FloatRef().apply { element = currentOffset }

		animate(
			initialValue = currentOffset,
			targetValue = targetOffset,
			animationSpec = AnimationSpecs.springOf(1f, 400f),
		) { value, _ ->
			// Scroll only by the change since the previous frame.
			scope.scrollBy(value - finalApply.element)
			finalApply.element = value
		}

		// The spring ends on a snap offset, so no velocity is reported left over.
		return 0f
	}
}
