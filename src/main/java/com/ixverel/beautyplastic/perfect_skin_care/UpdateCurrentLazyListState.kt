/*
 * Points the shared state at the saved LazyListState of the pager's current page.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class UpdateCurrentLazyListState(
    private val state: MutableState<LazyListState>,
    private val list: SnapshotStateList<LazyListState>,
    private val pagerState: PagerState,
) {

    suspend operator fun invoke() {
        val psn = pagerState.currentPage

        // Any page outside the list gets a fresh, unsaved LazyListState, for example every page
        // when the list is empty (0..-1).
        if (psn in 0..list.lastIndex) {
            state.value = list[psn]

        } else {
            state.value = LazyListState()
        }
    }
}
