/*
 * Shows the category cluster list full screen: the view model's items feed a paging list with pull
 * to refresh, next page loading and an empty state, and a placeholder covers the list while
 * loading. A pull to refresh first resets the home chrome scroll state, then reloads through the
 * view model and calls the list's end handler when it finishes. The file also reports item clicks:
 * trackModelView finds the clicked model's section in a CategoryClusterViewModel and sends the
 * section title and position to EventTracker.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.MetaSectionPlaceholder
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.compose.list.EmptyItem.EmptyActionButton
import com.ixverel.beautyplastic.compose.list.EmptyItem.EmptyIcon
import com.ixverel.beautyplastic.compose.list.EmptyItem.EmptyTitle
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryClusterViewModel
import com.ixverel.beautyplastic.R

/** 카테고리 클러스터 화면. */
@Composable
fun CategoryClusterScreen(
    viewModel: CategoryClusterViewModel,
    listState: LazyListState,
    chrome: HomeChromeScrollState
) {
    // Take a new snapshot of the items whenever the view model's counter changes
    val list = remember(viewModel.counter.value) { viewModel.items.toList() }
    // The holder is kept rather than its value; .value is read below when deciding whether to draw
    // the placeholder.
    val isLoading = viewModel.getLoadingState()
    Box(modifier = Modifier.fillMaxSize().background(SemanticColorToken.Container.Neutral.inverse)) {
        // Both paging callbacks are passed through. The empty state's button refreshes without an
        // end handler, and the top offset is read from chrome each time the list asks for it.
        DataListLazyColumn(
            state = listState,
            onRefresh = { endHandler ->
                chrome.reset()
                viewModel.refresh(endHandler = { endHandler() })
            },
            onLoadNext = { endHandler -> viewModel.nextPage { endHandler() } },
            emptyItems = listOf(
                EmptyIcon(),
                EmptyTitle(R.string.category_cluster_empty_title),
                EmptyActionButton(
                    text = stringResource(R.string.category_cluster_empty_action),
                    onClick = { viewModel.refresh() }
                )
            ),
            contentPadding = PaddingValues(
                end = 14.dp,
                bottom = 72.dp
            ),
            scrollTopOffset = { chrome.clampedOffset },
            models = list,
        )
        // Drawn after the list inside the Box, so it covers the list while the sections load.
        // Its own background hides the rows beneath it.
        if (isLoading.value) MetaSectionPlaceholder(
            Modifier.background(SemanticColorToken.Container.Neutral.inverse).padding(top = 20.dp)
        )
    }
    // Runs resetScreenState with the view model as receiver; refresh reloads the meta and every
    // section.
    OldScreenSideEffect(viewModel) { resetScreenState(this) }
}

/**
 * Reloads with no end handler to call back.
 */
private fun resetScreenState(model: CategoryClusterViewModel) {
    model.refresh()
}

/**
 * Entry point for the detail click handlers; it reports only when the view model is a
 * CategoryClusterViewModel.
 */
fun trackModelView(model: Model, viewModel: ActionViewModel) {
    trackModelPosition(model, viewModel)
}

/** 클러스터 안에서 셀의 위치(1부터, 없으면 0)를 트래킹. */
private fun trackModelPosition(item: Model, viewModel: ActionViewModel) {
    if (viewModel !is CategoryClusterViewModel) return
    // A model found in no section sends no event.
    val layer = viewModel.findSectionContaining(item) ?: return
    val layerOne = viewModel.getSectionTitle(layer)
    // Position is counted in the subsection's visible items when there is one. For example,
    // matching the third entry gives index 2, tracked as 3.
    val list = layer.subSection?.visibleItems ?: layer.visibleItems
    val layerTwo = list.indexOfFirst { it == item } + 1
    EventTracker.trackClusterItemClick(layerOne, item, layerTwo)
}
