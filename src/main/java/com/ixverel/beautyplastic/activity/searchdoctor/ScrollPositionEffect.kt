/*
 * Hides the button only when the list's first visible position moves further down, and shows it
 * otherwise.
 */
package com.ixverel.beautyplastic.activity.searchdoctor

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun ScrollPositionEffect(
    listState: LazyListState,
    fabVisible: MutableState<Boolean>,
) {
    var lastIdx = listState.firstVisibleItemIndex
    var lastOff = listState.firstVisibleItemScrollOffset
    snapshotFlow {
        listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
    }.collect { (idx, off) ->
        val scrollingDown = idx > lastIdx || (idx == lastIdx && off > lastOff)
        // Starting from (3, 40), a new position of (3, 10) shows the button, while (4, 0) hides
        // it.
        fabVisible.value = !scrollingDown
        lastIdx = idx
        lastOff = off
    }
}
