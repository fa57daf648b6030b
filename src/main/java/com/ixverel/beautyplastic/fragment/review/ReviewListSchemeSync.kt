/*
 * Waits until both a non-empty deep-link category scheme and a loaded category list are present,
 * then applies the scheme as a filter, selects the matching tab and empties the scheme. The shared
 * MutableStateFlow acts as a one-shot input: writing an empty string consumes it.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context

import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Applies a pending category scheme once categories are loaded, selects the matching tab, then clears the scheme.
internal suspend fun syncCategorySchemeFilter(
    deepLinkCategoryScheme: MutableStateFlow<String>,
    reviewListComposeViewModel: ReviewListComposeViewModel,
    exitUntilCollapsedScrollConnection: ExitUntilCollapsedScrollConnection,
    enterAlwaysScrollConnection: EnterAlwaysScrollConnection,
    bottomFabScrollConnection: BottomFabScrollConnection,
    context: Context
) {
    // combine emits only once each filtered source has produced a value, then again whenever
    // either emits, so a scheme set before categories load waits for them.
    combine(
        deepLinkCategoryScheme
            .filter { it.isNotEmpty() },
        reviewListComposeViewModel.uiState
            .filter { it.categories.isNotEmpty() }
            .distinctUntilChanged(ReviewListUiStateEquivalence)
    ) { scheme, uiState ->
        scheme to uiState.categories.indexOfFirst {
            // indexOfFirst yields -1 when no category id matches the id returned for the scheme.
            it.id == reviewListComposeViewModel.getCategoryIdByScheme(scheme)
        }
    }.collectLatest { (scheme, index) ->
        if (scheme.isEmpty() && index < 0) return@collectLatest

        reviewListComposeViewModel.applyFilterByScheme(scheme)
        // The three scroll connections are used only inside this callback, together with the same
        // index.
        selectCategoriesTab(reviewListComposeViewModel, context, index) {
            changeCurrentCategoryState(
                exitUntilCollapsedScrollConnection,
                enterAlwaysScrollConnection,
                bottomFabScrollConnection,
                index
            )
        }
        // The first filter drops this empty value, so later category reloads don't reapply the
        // scheme until a new non-empty one is set.
        deepLinkCategoryScheme.value = ""
    }
}
