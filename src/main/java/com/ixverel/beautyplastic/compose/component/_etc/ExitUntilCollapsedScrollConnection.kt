/*
 * Drives a collapsing header from nested scroll. Each nonzero pre-scroll delta goes through pxToDp
 * and is written to modifiedHeightDp. The delta's sign, the list position and an optional
 * caller-owned target height decide whether the write happens and whether the whole delta is
 * consumed. A fast leftover fling velocity is also written. targetHeightDp, collapsedHeightDp and
 * expandedHeightDp are only read here, so the caller must keep them current.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.extension.pxToDp
import kotlin.math.abs

class ExitUntilCollapsedScrollConnection(
    val listState: State<LazyListState>,
    private val targetHeightDp: MutableState<Dp>? = null,
    private val collapsedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
    private val expandedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
) : NestedScrollConnection {

    /**
     * Wraps a plain LazyListState in a new state, so both constructors read the list through
     * listState.value.
     */
    constructor(
        listState: LazyListState,
        targetHeightDp: MutableState<Dp>? = null,
        collapsedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
        expandedHeightDp: MutableState<Dp> = mutableStateOf(0.dp)
    ) : this(mutableStateOf(listState), targetHeightDp, collapsedHeightDp, expandedHeightDp)

    val modifiedHeightDp = mutableStateOf(0.dp)

    fun expand() {
        modifiedHeightDp.value = Int.MAX_VALUE.dp
    }

    fun collapse() {
        modifiedHeightDp.value = 0.dp
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val preConsumedY = available.y.pxToDp().dp

        // A zero delta skips every branch and consumes nothing.
        if (abs(available.y) == 0f) {
        } else {
            // targetHeightDp가 null인 경우 동작
            if (targetHeightDp == null) {
                // Without a target, an upward (negative) delta is always recorded. A downward
                // delta is recorded only while item 0 is the first visible item. Neither case
                // consumes scroll.
                if (preConsumedY <= 0.dp) {
                    modifiedHeightDp.value = preConsumedY
                } else if (listState.value.firstVisibleItemIndex == 0) {
                    modifiedHeightDp.value = preConsumedY
                }
            } else {
                // targetHeightDp가 있는 경우 동작
                val targetHeight = targetHeightDp.value
                if (preConsumedY < 0.dp) {
                    if (targetHeight > collapsedHeightDp.value) {
                        modifiedHeightDp.value = preConsumedY
                        // The whole delta is consumed so the list stays put while the header
                        // shrinks. For example, with a target of 120dp and collapsed at 56dp, the
                        // header takes the scroll.
                        return available
                    }
                } else if (preConsumedY > 0.dp) {
                    // Growth is allowed only once the list cannot scroll further back and the
                    // target is still below the expanded height.
                    if (!listState.value.canScrollBackward && targetHeight < expandedHeightDp.value) {
                        modifiedHeightDp.value = preConsumedY
                        return available
                    }
                }
            }
        }
        // The default consumes nothing (Offset.Zero), so the child list scrolls normally.
        return super.onPreScroll(available, source)

    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only a fast fling with positive y velocity updates the height
        if (available.y > 4000f)
            // For example, 5000 px/s of leftover velocity is written after pxToDp, while 3000 px/s
            // changes nothing.
            modifiedHeightDp.value = available.y.pxToDp().dp
        return super.onPostFling(consumed, available)
    }
}
