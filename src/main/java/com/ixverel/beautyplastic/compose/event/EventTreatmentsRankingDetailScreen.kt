/*
 * Shows a full-screen column with a navigation bar whose back action calls onFinished, and below
 * it a data list bound to the view model and its current counter value. A side effect then starts
 * the initial data load if needed and subscribes to updates.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.badge.NavigationBarComponent

import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.GarneRaDetailViewModel

/**
 * 이벤트 - 시술랭킹 상세 Screen
 */
@Composable
fun EventTreatmentsRankingDetailScreen(
    viewModel: GarneRaDetailViewModel,
    onFinished: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        NavigationBarComponent(
            "",
            Modifier.statusBarsPadding(),
            onBack = onFinished
        )
        DataListView(modifier = Modifier.fillMaxSize(), viewModel = viewModel, datum = viewModel.counter.value)
    }
    OldScreenSideEffect(viewModel) {
        // onFinished goes to the initial load as well as to the back button, and the load is
        // requested before the update subscription.
        initDataListIfEmpty(onFinished)
        subscribeUpdate()
    }
}
