/*
 * Shows a full-screen scaffold with a navigation bar and a data list fed from a
 * ReviewWriteViewModel. The back button closes the hosting activity. The list gets the view
 * model's boolState as its refreshing flag and the current counter value as its list state, plus
 * three empty-state items. After the layout is described, OldScreenSideEffect runs three
 * view-model calls. A preview renders the screen with a view model built from an empty
 * SavedStateHandle.
 */
package com.ixverel.beautyplastic.compose.review

import android.annotation.SuppressLint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle

import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.review.ReviewWriteViewModel

import app.badge.NavigationBarComponent

import resources.ResourceIds

@Composable
fun UnwrittenEventAskMemoScreen(viewModel: ReviewWriteViewModel) {
    // Captured at composition so the back callback can cast it to FragmentActivity; that cast
    // throws ClassCastException if the screen is hosted by any other context.
    val context = LocalContext.current
    // Remembered so the scroll position survives recomposition and stays the same object passed to
    // DataListView.
    val listState = rememberLazyListState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val title = stringResource(ResourceIds.screenTitle)

            NavigationBarComponent(
                title = title,
                modifier = Modifier.safeDrawingPadding(),
                onBack = { (context as FragmentActivity).finish() }
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box {
                    // Rebuilt on each recomposition of this Box, in icon, title, subtitle order.
                    val emptyItemList =
                        listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(ResourceIds.emptyListTitle),
                            EmptyItem.EmptySubTitle(ResourceIds.emptyListSubtitle)
                        )

                    // counter.value is read here, during composition, and handed to the list as a
                    // plain value.
                    DataListView(
                        state = listState,
                        viewModel = viewModel,
                        refreshing = viewModel.boolState,
                        emptyItems = emptyItemList,
                        dataListState = viewModel.counter.value
                    )
                }
            }
        }
    )
    // Resubscribe and reload the list when the screen comes back
    OldScreenSideEffect(viewModel) {
        // Both subscriptions are registered before the list initialisation call inside the same
        // side-effect block.
        viewModel.subscribeUpdate()
        viewModel.subscribeDeletion()
        viewModel.initDataListIfEmpty()
    }
}


/**
 * Suppresses the lint warning for the restricted SavedStateHandle.createHandle call below.
 */
@SuppressLint("RestrictedApi")
@Preview
@Composable
fun UnwrittenEventAskMemoScreen_Preview() {
    // Both arguments are null, so the handle starts with no saved state and no defaults.
    val viewModel = ReviewWriteViewModel(
        SavedStateHandle.createHandle(null, null)
    )
    UnwrittenEventAskMemoScreen(viewModel)
}
