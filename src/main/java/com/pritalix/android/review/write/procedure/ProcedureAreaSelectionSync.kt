package com.pritalix.android.review.write.procedure

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Scrolls to the last selected area when ids appear that were not seen before, then stores the current ids.
internal suspend fun syncSelectedIds(
    listState: LazyListState,
    uiState: State<ProcedureAreaSelectionUiState>,
    selectedIds: MutableState<Set<String>>,
) {
    val current = uiState.value.areas.map { it.thirdCategory.id }.toSet()
    val newIds = current - selectedIds.value
    // The set is empty only when nothing is new, so removals alone or an unchanged set never
    // scroll. Example: {a} to {a, b} makes {b}.
    val isInitialLoad = selectedIds.value.isEmpty()
    if (!isInitialLoad && newIds.isNotEmpty() && uiState.value.areas.isNotEmpty())
        listState.animateScrollToItem(uiState.value.areas.lastIndex)
    // Runs after the scroll finishes; if the coroutine is cancelled mid-scroll, the stored ids
    // stay stale.
    selectedIds.value = current
}
