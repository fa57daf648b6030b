/*
 * Shows a hospital's home tab as a full-screen, refreshable list backed by HospitalHomeViewModel.
 * The view model is both the list's data source and the target of a side-effect block. That block
 * reloads the list and then starts three subscriptions, in that order.
 */
package com.ixverel.beautyplastic.compose.hospital

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalHomeViewModel

/**
 * The default state is remembered across recompositions. A caller can pass its own LazyListState
 * to observe or drive the scroll position.
 */
@Composable
fun HospitalDetailHomeScreen(
    viewModel: HospitalHomeViewModel,
    state: LazyListState = rememberLazyListState()
) {
    // The counter is read at composition time, so each update recomposes the list.
    DataListView(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = SemanticColorToken.Container.Neutral.inverse),
        viewModel = viewModel,
        state = state,
        refreshable = true,
        thresholdEnabled = true,
        dataListState = viewModel.counter.value
    )

    // reloadList is called before the three subscribe calls. When this block runs is decided by
    // OldScreenSideEffect, which receives the view model.
    OldScreenSideEffect(viewModel) {
        viewModel.reloadList()
        viewModel.subscribeUpdate()
        viewModel.subscribePolicyUpdates()
        viewModel.subscribeReporting()
    }
}
