/*
 * Shows one home menu's recommendation feed as a full-size DataListView backed by a
 * RecommendationViewModel, which is built with custom binders and the initial version. Data
 * loading starts through OldScreenSideEffect. The list refreshes when the version parameter
 * changes or RefreshBus.ver emits true. Events from the view model are shown as bottom dialogs.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.RecommendationViewModel

import refresh.RefreshBus

@Composable
fun RecommendationScreen(
    menu: HomeLnb,
    listState: LazyListState,
    chrome: HomeChromeScrollState,
    onRefresh: (() -> Unit)? = null,
    version: Int = 0
) {
    // The initializer runs only when the ViewModel is first created, so later menu, onRefresh or
    // version arguments do not rebuild it; version changes go through the LaunchedEffect below.
    val viewModel: RecommendationViewModel = viewModel(factory = viewModelFactory {
        initializer {
            RecommendationViewModel(onRefresh = {
                onRefresh?.invoke()
            }, customBinders = listOf(
                SlideBigBannerBinder(menu), SectionHeaderBarHelpPopupHandler(),
                RecentCategoryTrackingBinder(), FeedRowTrackingHandler(), HomeBenefitsTrackingBinder(),
            )).also {
                it.setVersion(version)
            }
        }
    })
    val refresh = viewModel.boolState
    // Reading counter.value here makes the screen recompose when it changes; it is passed to the
    // list as dataListState.
    val counter = viewModel.counter.value
    DataListView(modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default),
        viewModel = viewModel, state = listState, refreshing = refresh,
        reverseLayout = false,
        contentPadding = PaddingValues(end = 14.dp, bottom = 72.dp),
        scrollTopOffset = { chrome.clampedOffset },
        dataListState = counter
    )
    OldScreenSideEffect(viewModel) {
        initDataListIfEmpty()
    }
    // Restarts on every version change and passes refresh as the callback to refreshIfNewer.
    LaunchedEffect(version) {
        viewModel.refreshIfNewer(version) {
            viewModel.refresh()
        }
    }
    LaunchedEffect(Unit) {
        RefreshBus.ver.collect { value ->
            if (value) {
                RefreshBus.onCosmetic()
                viewModel.refresh()
            }
        }
    }
    LaunchedEffect(Unit) {
        viewModel.events.collect {
            viewModel.showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(it))
        }
    }
}
