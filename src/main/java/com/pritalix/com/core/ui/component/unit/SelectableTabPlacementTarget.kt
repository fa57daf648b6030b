package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.DeferredTargetAnimation
import androidx.compose.animation.core.ExperimentalAnimatableApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.ui.unit.IntOffset

/**
 * Keeps the last requested target so that a new target outside the viewport is placed at the
 * nearest edge first.
 */
@OptIn(ExperimentalAnimatableApi::class)
class SelectableTabPlacementTarget {
    private var lastTarget: IntOffset? = null
    private var edgeTarget: IntOffset? = null

    fun resolve(
        target: IntOffset,
        width: Int,
        viewportStart: Int,
        viewportEnd: Int,
        animation: DeferredTargetAnimation<IntOffset, AnimationVector2D>
    ): Pair<IntOffset, FiniteAnimationSpec<IntOffset>> {
        // Edge placement is only worked out when the target changes. Repeated calls with the same
        // target reuse it.
        if (target != lastTarget) {
            val hadPreviousTarget = lastTarget != null
            lastTarget = target

            // A target lying outside the viewport is first clamped to the nearest viewport edge.
            // The edge offset takes the clamped x and keeps the target's y.
            edgeTarget =
                if (!hadPreviousTarget) {
                    // The first target ever seen has no edge step.
                    null
                } else {
                    when {
                        target.x + width <= viewportStart ->
                            IntOffset(viewportStart - width, target.y)

                        target.x >= viewportEnd ->
                            IntOffset(viewportEnd, target.y)

                        else -> null
                    }
                }
        } else if (edgeTarget != null && animation.isIdle) {
            // Once the animation is idle, the edge step is dropped for good and the real target is
            // returned.
            edgeTarget = null
            return target to snap()
        }

        return (edgeTarget ?: target) to SelectableTabPlacementSpec
    }
}
