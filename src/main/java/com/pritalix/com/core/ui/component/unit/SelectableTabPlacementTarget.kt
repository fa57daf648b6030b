package com.pritalix.com.core.ui.component.unit

import androidx.compose.animation.core.DeferredTargetAnimation
import c1.c0_2
import c1.g_2
import j4.o_2

/**
 * Keeps the last requested target so that a new target outside the viewport is placed at the
 * nearest edge first.
 */
class SelectableTabPlacementTarget {
    private var lastTarget: o_2? = null
    private var edgeTarget: o_2? = null

    fun resolve(
        target: o_2,
        width: Int,
        viewportStart: Int,
        viewportEnd: Int,
        animation: DeferredTargetAnimation
    ): Pair<o_2, c0_2> {
        // Edge placement is only worked out when the target changes. Repeated calls with the same
        // target reuse it.
        if (target != lastTarget) {
            val hadPreviousTarget = lastTarget != null
            lastTarget = target

            // A target lying outside the viewport is first clamped to the nearest viewport edge.
            // The offset packs x into the high 32 bits and keeps the target's y in the low 32 bits.
            edgeTarget =
                if (!hadPreviousTarget) {
                    // The first target ever seen has no edge step.
                    null
                } else {
                    when {
                        target.k() + width <= viewportStart ->
                            o_2(
                                (
                                    (viewportStart - width).toLong() shl 32
                                    ) or
                                    (target.l().toLong() and 0xFFFFFFFFL)
                            )

                        target.k() >= viewportEnd ->
                            o_2(
                                (viewportEnd.toLong() shl 32) or
                                        (target.l().toLong() and 0xFFFFFFFFL)
                            )

                        else -> null
                    }
                }
        } else if (edgeTarget != null && animation.d()) {
            // Once animation.d() holds, the edge step is dropped for good and the real target is
            // returned.
            edgeTarget = null
            return target to g_2.h(0, 1, null)
        }

        return (edgeTarget ?: target) to SelectableTabPlacementSpec
    }
}
