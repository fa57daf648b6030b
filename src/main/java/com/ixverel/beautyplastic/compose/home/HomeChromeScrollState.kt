/*
 * Tracks one vertical offset that first collapses a header and then scrolls through content
 * overflow, from 0 up to headerHeight + contentOverflow. A drag reaches
 * nestedScrollConnection.onPreScroll, which moves the offset before the child list sees the drag.
 * A fling reaches onPostFling, which decays the offset in settle and then snaps it to the nearest
 * resting point. Sizes come in through the setters and are kept in Compose float states, so
 * readers of the progress and offset getters recompose when they change. Until a header height or
 * overflow above zero is set, scrolling and animation do nothing.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

class HomeChromeScrollState(
    private val flingAnimationSpec: DecayAnimationSpec<Float>,
    private val snapAnimationSpec: AnimationSpec<Float>,
) {
    /**
     * Collapsed distance; every writer in this class clamps it to 0..maxScrollOffset, and reset
     * writes 0 directly.
     */
    private val scrollOffsetState = mutableFloatStateOf(0f)
    private val contentOverflowState = mutableFloatStateOf(0f)
    /**
     * Set only through setMaxOffset and read only by clampedOffset; the scroll range itself comes
     * from maxScrollOffset.
     */
    private val maxOffsetState = mutableFloatStateOf(0f)
    private val headerHeightState = mutableFloatStateOf(0f)
    /**
     * Consulted only for upward drags (negative y) in onPreScroll; returning false stops further
     * collapsing while downward drags still expand. Defaults to always true.
     */
    private var canScrollValue: () -> Boolean = { canScrollDefault() }
    /**
     * Multiplier for headerProgress and contentProgress; at its initial 0 both report 0.
     */
    private val scaleFactorState = mutableFloatStateOf(0f)

    val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            // With nothing to collapse, the whole delta is left to the child.
            if (maxScrollOffset <= 0f) return Offset.Zero
            // Only the y component of the offset is used.
            val deltaY = available.y

            if (deltaY < 0f && !canScroll()) {
                return Offset.Zero
            }

            // Dragging up (deltaY < 0) raises the offset. Example: header 100, overflow 50, offset
            // 140, deltaY -30 gives 170, clamped to 150, so consumed is -10 and the child keeps
            // the other -20.
            val prevOffset = scrollOffset
            val newOffset =
                (prevOffset - deltaY).coerceIn(
                    0f,
                    maxScrollOffset,
                )
            setScrollOffset(newOffset)
            val consumed = prevOffset - scrollOffset
            // x = 0 and y = consumed.
            return Offset(0f, consumed)
        }

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity,
        ): Velocity {
            return settle(available.y)
        }
    }

    private fun setScrollOffset(value: Float) {
        scrollOffsetState.floatValue = value
    }

    fun setScaleFactor(value: Float) {
        scaleFactorState.floatValue = value
    }

    fun setContentOverflow(value: Float) {
        contentOverflowState.floatValue = value
    }

    fun setHeaderHeight(value: Float) {
        headerHeightState.floatValue = value
    }

    fun reset() {
        setScrollOffset(0f)
    }

    suspend fun animateToMax() {
        animateOffsetTo(maxScrollOffset)
    }

    suspend fun animateToMin() {
        animateOffsetTo(0f)
    }

    /**
     * Clamped against maxOffset from setMaxOffset, which can differ from maxScrollOffset.
     */
    val clampedOffset: Float
        get() =
            scrollOffset.coerceIn(
                0f,
                maxOffset,
            )
    val maxOffset: Float get() = maxOffsetState.floatValue
    val canScroll: () -> Boolean get() = canScrollValue
    val scaleFactor: Float get() = scaleFactorState.floatValue
    /**
     * Fraction of the overflow scrolled, times scaleFactor. Example: header 200, overflow 100,
     * offset 250 gives contentScroll 50 and 0.5 * scaleFactor.
     */
    val contentProgress: Float get() = if (contentOverflow <= 0f) 0f else scaleFactor * (contentScroll / contentOverflow)

    val headerProgress: Float
        get() {
            if (headerHeight <= 0f) return 0f
            // Example: header 200, offset 50, scale 1 gives 0.25; once the offset passes 200 it
            // stays at scaleFactor.
            return scaleFactor * (headerScroll / headerHeight)
        }
    val scrollOffset: Float get() = scrollOffsetState.floatValue
    val contentScroll: Float get() = (scrollOffset - headerHeight).coerceIn(0f, contentOverflow)
    val contentOverflow: Float get() = contentOverflowState.floatValue
    val headerScroll: Float get() = scrollOffset.coerceIn(0f, headerHeight)
    val headerHeight: Float get() = headerHeightState.floatValue
    val maxScrollOffset: Float get() = headerHeight + contentOverflow

    private suspend fun settle(velocity: Float): Velocity {
        if (maxScrollOffset <= 0f) return Velocity.Zero
        // The decay runs from 0 in velocity units, so each frame's movement is value - lastValue,
        // applied to the offset with the opposite sign, as a drag is.
        var lastValue = 0f
        var remainingVelocity = velocity
        if (abs(remainingVelocity) > 1f) {
            AnimationState(0f, remainingVelocity).animateDecay(
                flingAnimationSpec,
            ) {
                val delta = value - lastValue
                val prevOffset = scrollOffset
                val newOffset =
                    (prevOffset - delta).coerceIn(
                        0f,
                        maxScrollOffset,
                    )
                setScrollOffset(newOffset)
                val consumed = prevOffset - scrollOffset
                lastValue = value
                remainingVelocity = this.velocity

                // Stop the fling once the offset hits a bound and no longer follows the decay.
                if (abs(delta - consumed) > 0.5f) {
                    cancelAnimation()
                }
            }
        }
        // Snap to the nearest resting point.
        val predictedOffset =
            listOf(
                0f,
                headerHeight,
                headerHeight + contentOverflow,
            ).minByOrNull { abs(it - scrollOffset) } ?: 0f
        // Example: header 100, overflow 300, offset 180 lies 80 from 100, so it snaps there. The
        // returned velocity is the decay's last velocity, or the input when no decay ran.
        animateOffsetTo(predictedOffset)
        return Velocity(0f, remainingVelocity)
    }

    private suspend fun animateOffsetTo(offset: Float) {
        if (maxScrollOffset <= 0f) return
        // Exact float equality; an offset already at the target starts no animation.
        if (scrollOffset == offset) return
        AnimationState(scrollOffset).animateTo(
            offset,
            snapAnimationSpec,
        ) {
            // Each frame is clamped so an overshooting spec cannot leave the 0..maxScrollOffset
            // range.
            setScrollOffset(
                value.coerceIn(
                    0f,
                    maxScrollOffset,
                ),
            )
        }
    }

    fun setMaxOffset(value: Float) {
        maxOffsetState.floatValue = value
    }

    fun setCanScroll(value: () -> Boolean) {
        canScrollValue = value
    }

    private fun canScrollDefault(): Boolean = true

    private val bottomBarHeightState = mutableFloatStateOf(0f)

    /**
     * The main screen's top bar is the header that collapses first.
     */
    fun setTopBarHeight(height: Int) {
        setHeaderHeight(height.toFloat())
    }

    fun setBottomBarHeight(height: Int) {
        // Stored only for bottomOffset; it does not change the scroll range.
        bottomBarHeightState.floatValue = height.toFloat()
    }

    /**
     * How far the top bar is pushed up: the collapsed part of the header.
     */
    fun topOffset(): Float = headerScroll

    /**
     * How far the bottom bar is pushed down, in step with the top bar.
     */
    fun bottomOffset(): Float =
        if (headerHeight <= 0f) 0f else bottomBarHeightState.floatValue * (headerScroll / headerHeight)
}
