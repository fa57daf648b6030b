package com.ixverel.beautyplastic.compose.home

import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.runtime.l1_2
import c1.f_2
import c1.i_2
import c1.v_2
import h3.a_2
import j4.y_2
import j4.z_2
import kotlin.math.abs
import kw.m_2

/**
 * The offset runs from 0 to headerHeight + contentOverflow. The first headerHeight pixels collapse
 * the header and the rest scroll the content. For example, header 100 and overflow 50 give a
 * maximum of 150.
 */
class HomeChromeScrollState(
    private val flingAnimationSpec: v_2,
    private val snapAnimationSpec: f_2,
) {
    private val scrollOffsetState = l1_2.a(0f)
    private val contentOverflowState = l1_2.a(0f)
    private val maxOffsetState = l1_2.a(0f)
    private val headerHeightState = l1_2.a(0f)
    /**
     * By default scrolling is always allowed until setCanScroll replaces this.
     */
    private var canScrollValue: () -> Boolean = { canScrollDefault() }
    private val scaleFactorState = l1_2.a(0f)

    val nestedScrollConnection: a_2 = object : a_2 {
        override fun K0(
            available: Long,
            source: Int,
        ): Long {
            // With no collapsible range, none of the scroll is consumed.
            if (maxScrollOffset <= 0f) return v2.f_2.b.c()
            // The low 32 bits of the packed offset hold the y component.
            val y = available and 4294967295L
            val deltaY = java.lang.Float.intBitsToFloat(y.toInt())

            // A negative delta would raise the offset, and that is refused while canScroll returns
            // false.
            if (deltaY < 0f && !canScroll()) {
                return v2.f_2.b.c()
            }

            val prevOffset = scrollOffset
            val newOffset =
                m_2.n(
                    prevOffset - deltaY,
                    0f,
                    maxScrollOffset,
                )
            setScrollOffset(newOffset)
            // Only the change left after clamping counts as consumed. At offset 140 with max 150,
            // deltaY -30 clamps to 150 and consumes -10.
            val consumed = prevOffset - scrollOffset
            // Pack x = 0 and y = consumed into a single offset value.
            val l = java.lang.Float.floatToRawIntBits(0.0f).toLong()
            return v2.f_2.e(java.lang.Float.floatToRawIntBits(consumed).toLong() and 4294967295L or (l shl 32))
        }

        override suspend fun P0(
            consumed: Long,
            available: Long,
        ): y_2 {
            // The fling uses only the y component of the available velocity.
            return settle(y_2.i(available))
        }
    }

    private fun setScrollOffset(value: Float) {
        scrollOffsetState.u(value)
    }

    fun setScaleFactor(value: Float) {
        scaleFactorState.u(value)
    }

    fun setContentOverflow(value: Float) {
        contentOverflowState.u(value)
    }

    fun setHeaderHeight(value: Float) {
        headerHeightState.u(value)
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
     * This clamps against the separately set maxOffset, not maxScrollOffset.
     */
    val clampedOffset: Float
        get() =
            m_2.n(
                scrollOffset,
                0f,
                maxOffset,
            )
    val maxOffset: Float get() = maxOffsetState.a()
    val canScroll: () -> Boolean get() = canScrollValue
    val scaleFactor: Float get() = scaleFactorState.a()
    /**
     * With scaleFactor 1, contentScroll 20 and overflow 50, the progress is 0.4. Zero overflow
     * returns 0 instead of dividing by zero.
     */
    val contentProgress: Float get() = if (contentOverflow <= 0f) 0f else scaleFactor * (contentScroll / contentOverflow)

    val headerProgress: Float
        get() {
            // This guards the division when there is no header.
            if (headerHeight <= 0f) return 0f
            return scaleFactor * (headerScroll / headerHeight)
        }
    val scrollOffset: Float get() = scrollOffsetState.a()
    val contentScroll: Float get() = m_2.n(scrollOffset - headerHeight, 0f, contentOverflow)
    val contentOverflow: Float get() = contentOverflowState.a()
    val headerScroll: Float get() = m_2.n(scrollOffset, 0f, headerHeight)
    val headerHeight: Float get() = headerHeightState.a()
    val maxScrollOffset: Float get() = headerHeight + contentOverflow

    private suspend fun settle(velocity: Float): y_2 {
        if (maxScrollOffset <= 0f) return y_2.b(y_2.b.a())
        var lastValue = 0f
        var remainingVelocity = velocity
        // A velocity of 1 or less skips the fling and goes straight to snapping.
        if (abs(remainingVelocity) > 1f) {
            SuspendAnimationKt.h(
                i_2.c(0f, remainingVelocity),
                flingAnimationSpec,
            ) {
                // Subtracting lastValue makes each frame apply only its own increment.
                val delta = e() - lastValue
                val prevOffset = scrollOffset
                val newOffset =
                    m_2.n(
                        prevOffset - delta,
                        0f,
                        maxScrollOffset,
                    )
                setScrollOffset(newOffset)
                val consumed = abs(prevOffset - scrollOffset)
                lastValue = e()
                remainingVelocity = f()

                // Stop the fling once the offset hits a bound and no longer follows the decay.
                if (abs(delta - consumed) > 0.5f) {
                    a()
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
        // With header 100 and overflow 50, an offset of 70 snaps to 100 and an offset of 130 snaps
        // to 150.
        animateOffsetTo(predictedOffset)
        return y_2.b(z_2.a(0f, remainingVelocity))
    }

    private suspend fun animateOffsetTo(offset: Float) {
        if (maxScrollOffset <= 0f) return
        if (scrollOffset == offset) return
        SuspendAnimationKt.j(
            i_2.c(scrollOffset),
            offset,
            snapAnimationSpec,
        ) {
            // The value is clamped so the snap spec cannot leave the valid range.
            setScrollOffset(
                m_2.n(
                    e(),
                    0f,
                    maxScrollOffset,
                ),
            )
        }
    }

    fun setMaxOffset(value: Float) {
        maxOffsetState.u(value)
    }

    fun setCanScroll(value: () -> Boolean) {
        canScrollValue = value
    }

    private fun canScrollDefault(): Boolean = true
}
