/*
 * Turns pagerState.U() into a snapshot flow and hands each emitted page to a
 * SelectedPageCollector, which reports it to the view model unless a programmatic scroll set the
 * shared flag.
 */
package com.pritalix.android.ui.filter

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager

private suspend fun observeCurrentPage(
    pagerState: PagerState,
    focusManager: FocusManager,
    viewModel: FilterBottomSheetViewModel,
    scrollFlag: MutableState<Boolean>,
) {
    snapshotFlow { pagerState.U() }
        .collect(SelectedPageCollector(focusManager, viewModel, scrollFlag))
}
