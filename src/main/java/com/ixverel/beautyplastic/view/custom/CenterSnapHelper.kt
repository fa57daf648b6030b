/*
 * Snaps a horizontal RecyclerView so that the child whose decorated start is nearest the padded
 * start edge lines up with that edge. findSnapView picks that child, calculateDistanceToFinalSnap
 * measures its offset, and the scroller from createScroller animates that offset. Flings go
 * through calculateScrollDistance, which runs a Scroller fling capped at half the padded width.
 * The orientation helper is created lazily by the first snap or distance call and then cached, so
 * calculateScrollDistance returns zeros until one of those has run.
 */
package com.ixverel.beautyplastic.view.custom

import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs
import kotlin.math.min

class CenterSnapHelper : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null
    /**
     * Cached by ensureOrientationHelper and read directly by calculateScrollDistance without
     * creating it.
     */
    private var orientationHelper: OrientationHelper? = null
    private var scroller: Scroller? = null
    private var maxFlingDistance: Int = 0

    /**
     * Measures the gap to the padded start edge. For example, a decorated start of 120 with start
     * padding 40 gives 80, a forward scroll of 80 px.
     */
    private fun distanceToCenter(targetView: View, orientation: OrientationHelper): Int {
        // Signed: positive when the view's decorated start lies past the start padding.
        return orientation.getDecoratedStart(targetView) - orientation.startAfterPadding
    }

    /**
     * Picks the child whose decorated start is closest to the padded start edge. On ties the
     * earlier child in layout order wins, because minBy keeps the first minimum.
     */
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager?, orientation: OrientationHelper): View? {
        if (layoutManager == null) return null
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        val center = orientation.startAfterPadding
        return (0 until childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .minBy { abs(orientation.getDecoratedStart(it) - center) }
    }

    /**
     * Builds a horizontal helper on the first call only; later calls return the cached helper
     * whatever layoutManager is passed.
     */
    private fun ensureOrientationHelper(layoutManager: RecyclerView.LayoutManager?): OrientationHelper {
        val helper = orientationHelper ?: OrientationHelper.createHorizontalHelper(layoutManager)
        if (orientationHelper == null) {
            orientationHelper = helper
        }
        return helper
    }

    /**
     * Keeps the RecyclerView so createScroller can use its context.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Null when no RecyclerView is given, which makes calculateScrollDistance return zeros.
        this.scroller = recyclerView?.context?.let { Scroller(it, DecelerateInterpolator()) }
    }

    /**
     * Only out[0] is set; out[1] stays 0, so snapping never moves vertically.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        val orientation = ensureOrientationHelper(layoutManager)
        val distanceX = distanceToCenter(targetView, orientation)

        out[0] = distanceX

        return out
    }

    /**
     * Simulates a fling from the origin and returns where it stops, clamped to ±maxFlingDistance
     * on X; Y always ends at 0 because its bounds are 0 and 0.
     */
    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = IntArray(2)
        val orientation = orientationHelper ?: return out

        // Computed once; for example, an end of 1080 and a start of 540 cap flings at ±270.
        if (maxFlingDistance == 0) {
            maxFlingDistance = (orientation.endAfterPadding - orientation.startAfterPadding) / 2
        }

        scroller?.fling(
            0,
            0,
            velocityX,
            velocityY,
            -maxFlingDistance,
            maxFlingDistance,
            0,
            0
        )

        out[0] = scroller?.finalX ?: 0
        out[1] = scroller?.finalY ?: 0

        return out
    }

    /**
     * Layout managers that can't supply scroll vectors fall back to the LinearSnapHelper scroller.
     */
    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return super.createScroller(layoutManager)
        }

        val context = recyclerView?.context

        return object : LinearSmoothScroller(context) {
            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: RecyclerView.SmoothScroller.Action
            ) {
                // Reuses the snap offset, so the animation ends with the target on the padded
                // start edge.
                val offsets = this@CenterSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
                val dx = offsets[0]
                val dy = offsets[1]
                // Duration is the deceleration time for the horizontal distance, capped at 300 ms.
                // A zero distance gives 0, so no update is made.
                val time = calculateTimeForDeceleration(abs(dx))
                val duration = min(300, time)

                if (duration > 0) {
                    action.update(dx, dy, duration, mDecelerateInterpolator)
                }
            }

            /**
             * At 100 ms per inch, a 480 dpi screen covers 480 px in 100 ms.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 100f / displayMetrics.densityDpi
            }
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return findCenterView(layoutManager, ensureOrientationHelper(layoutManager))
    }

}
