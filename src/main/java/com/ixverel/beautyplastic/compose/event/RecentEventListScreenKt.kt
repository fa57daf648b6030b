/*
 * Shows the view model's recent events in a DataListView, with an icon and a title as the empty
 * placeholder. It registers a side effect that subscribes to updates and then refreshes.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.RecentEventListViewModel

import app.resources3.ResourceIds2

@Composable
fun RecentEventListScreen(
    viewModel: RecentEventListViewModel, lazyListState: LazyListState = rememberLazyListState()
) {
    // The by delegate gives count the current value of dataListState.
    val count by remember { viewModel.dataListState }
    DataListView(
        viewModel = viewModel,
        lazyListState = lazyListState,
        boolState = viewModel.boolState,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(), EmptyItem.EmptyTitle(ResourceIds2.recentEventEmptyTitle)
        ),
        dataListState = count
    )
    // subscribeUpdate() runs before refresh(), as on the ask-complete screen.
    OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        refresh()
    }
}
