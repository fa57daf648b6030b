/*
 * Shows a home recommendation list for one menu entry. A view model built with five binders
 * supplies items, a count and flags to DataListView, while the shared chrome scroll state feeds
 * the list's offset and is reset by it. Refresh requests come from four sources: a returning old
 * screen, repeated resumes, a changed refreshVersion and the global RefreshSignal. The effects
 * below route each of these to the view model.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.home.RecommendationRenewalViewModel

import events.RefreshSignal

/**
 * Recommendation list screen for the given home [menu], backed by [RecommendationRenewalViewModel]
 * and rendered with [DataListView].
 */
@Composable
fun RecommendationRenewalScreen(
    menu: HomeLnb,
    listState: LazyListState,
    chrome: HomeChromeScrollState,
    refreshSection: (() -> Unit)? = null,
    refreshVersion: Int = 0,
    idx: String? = null,
) {
    val viewModel: RecommendationRenewalViewModel = viewModel(
        factory = viewModelFactory {
            // The initializer runs only when no view model exists yet for this owner, so later
            // changes to menu, idx, refreshSection or refreshVersion do not reach the constructor
            // or setVersion.
            initializer {
                // refreshChrome wraps the nullable callback, so it is a no-op when no
                // refreshSection is given.
                RecommendationRenewalViewModel(
                    refreshChrome = { refreshSection?.invoke() },
                    idx = idx,
                    handlers = listOf(
                        SlideBigBannerBinder(menu),
                        RecommendationHeaderBinder(),
                        RecommendationCardBinder(),
                        RecommendationBannerBinder(),
                        RecommendationFooterBinder(),
                    ),
                ).also { it.setVersion(refreshVersion) }
            }
        },
    )

    val counter by viewModel.counter
    val boolState = viewModel.getBoolState()

    // The offset and reset lambdas read chrome on each call, so the list always sees its current
    // state.
    DataListView(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default),
        viewModel = viewModel,
        listState = listState,
        boolState = boolState,
        usePullRefresh = false,
        totalElements = counter.toInt(),
        scrollOffset = { chrome.getClampedOffset() },
        onReset = { chrome.reset() },
        contentPadding = PaddingValues(end = 14.dp, bottom = 72.dp),
    )

    viewModel.OldScreenSideEffect {
        reloadIfNeeded()
    }

    // Refresh resumed sections only when the guard reports a repeated resume.
    val firstCall = remember { FirstCallGuard() }
    lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (firstCall.isRepeat()) {
            viewModel.refreshResumeSections()
        }
    }

    // Refresh when [refreshVersion] changes.
    LaunchedEffect(refreshVersion) {
        // Keyed on refreshVersion, this runs on first composition with the value already passed to
        // setVersion, and again on each later change.
        viewModel.refreshIfNewer(refreshVersion) {
            viewModel.clearItems()
        }
    }

    // Clear the list when a refresh signal is emitted.
    LaunchedEffect(Unit) {
        // With a Unit key the collection starts once and is cancelled when the screen leaves
        // composition.
        RefreshSignal.updates().collect {
            if (it) {
                RefreshSignal.consume()
                viewModel.clearItems()
            }
        }
    }

    // Show bottom sheets emitted by the view model.
    LaunchedEffect(Unit) {
        // Each emitted model is wrapped as a compose bottom popup and handed back to the view
        // model to display.
        viewModel.actionFlow.collect { model ->
            viewModel.showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(model))
        }
    }
}
