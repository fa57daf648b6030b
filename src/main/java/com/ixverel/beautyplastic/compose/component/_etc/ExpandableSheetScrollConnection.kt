/*
 * Turns vertical nested-scroll deltas from a child lazy list into sheet height changes, published
 * through currentHeightDp. onPreScroll converts each pixel delta to dp. If targetHeightDp is
 * given, it can also consume the whole offset so the list does not move. onPostFling, collapse and
 * expand write into the same state, so it holds either the latest delta or a fixed value.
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

class ExpandableSheetScrollConnection(
    val listState: State<LazyListState>,
    private val targetHeightDp: MutableState<Dp>? = null,
    private val collapsedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
    private val expandedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
) : NestedScrollConnection {
    /**
     * Wraps a plain LazyListState in a state so both constructors read the list through
     * listState.value.
     */
    constructor(listState: LazyListState,
                targetHeightDp: MutableState<Dp>? = null,
                collapsedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
                expandedHeightDp: MutableState<Dp> = mutableStateOf(0.dp),
    ) : this(
        listState = mutableStateOf(listState),
        targetHeightDp = targetHeightDp,
        collapsedHeightDp = collapsedHeightDp,
        expandedHeightDp = expandedHeightDp)

    /**
     * Receives each handled pre-scroll delta in dp, not an accumulated height; collapse and expand
     * overwrite it with fixed values.
     */
    val currentHeightDp: MutableState<Dp> = mutableStateOf(0.dp)
    // intercept the gestures BEFORE the lazy list
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {

        val consumedY = available.y.pxToDp().dp
        // A zero vertical delta falls to the default, which consumes nothing.
        if (available.y == 0f) return super.onPreScroll(available, source)
        if (targetHeightDp == null) { //sticked leaf
            // Downward deltas are always recorded and upward ones only while the first item is the
            // first visible; this mode never consumes, so the list scrolls too.
            if (consumedY <= 0.dp) {
                currentHeightDp.value = consumedY
            } else {
                if (listState.value.firstVisibleItemIndex == 0) {
                    currentHeightDp.value = consumedY
                }
            }
        } else { // panel
            val heightBeforeMove = targetHeightDp.value
            // Example: available.y of -30 px gives a negative dp delta; with targetHeightDp at
            // 200.dp and collapsedHeightDp at 100.dp it is recorded and the full offset returned,
            // so the list gets none.
            if (consumedY < 0.dp) {//move down
                if (heightBeforeMove > collapsedHeightDp.value) {
                    currentHeightDp.value = consumedY
                    return available  // intercept the Y scroll
                }
            } else if (consumedY > 0.dp){//move up
                // Growing is taken over only once the list has reached its start, so the list
                // scrolls first.
                if ( (!listState.value.canScrollBackward) && heightBeforeMove < expandedHeightDp.value) {
                    currentHeightDp.value = consumedY
                    return available  // intercept the Y scroll
                }
            }
        }
        return super.onPreScroll(available, source)
    }
    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only a leftover fling velocity above 4000 in positive y is written, through the same
        // px-to-dp conversion as scroll deltas.
        if (available.y > 4000f) {
            currentHeightDp.value = available.y.pxToDp().dp
        }
        return super.onPostFling(consumed, available)
    }

    fun collapse() {
        currentHeightDp.value = 0.dp
    }

    fun expand() {
        currentHeightDp.value = Int.MAX_VALUE.toFloat().dp //all available
    }

    override fun onPostScroll(
        consumed: Offset, available: Offset, source: NestedScrollSource
    ): Offset {
        return super.onPostScroll(consumed, available, source)
    }
}
