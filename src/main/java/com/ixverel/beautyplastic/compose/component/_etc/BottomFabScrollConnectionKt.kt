package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The scroll connection a screen's bottom FAB follows, kept for as long as the list state is.
 */
@Composable
fun rememberBottomFabScrollConnection(listViewState: LazyListState): LazyListScrollConnection =
    remember(listViewState) { LazyListScrollConnection(listViewState) }

@JvmName("rememberBottomFabScrollConnectionOf")
@Composable
fun LazyListState.rememberBottomFabScrollConnection(): LazyListScrollConnection =
    rememberBottomFabScrollConnection(this)
