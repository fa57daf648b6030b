package com.ixverel.beautyplastic.compose.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
class StartSnapFlingBehavior(
    private val lazyListState: LazyListState,
    private val coroutineScope: CoroutineScope
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {

        val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
        val firstVisibleItemSize = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0

        // if the current item is scrolled past by more than half of its size, then we move to next item, else stick at current position
        val itemToSnap = if (lazyListState.firstVisibleItemScrollOffset > 0.5 * firstVisibleItemSize) {
            firstVisibleItemIndex + 1
        } else {
            firstVisibleItemIndex
        }

        // Snap runs in its own coroutine, so the fling returns without waiting.
        coroutineScope.launch {
            lazyListState.animateScrollToItem(itemToSnap)
        }

        // Reports all velocity consumed.
        return 0f
    }
}
