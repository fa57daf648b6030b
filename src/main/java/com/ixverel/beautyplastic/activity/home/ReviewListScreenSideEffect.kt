/*
 * Sets up a review view model for a screen. It starts the update and UI-state subscriptions, loads
 * data only when the list is empty, then collects sendEventTracker while the owner is at least
 * STARTED and invokes each non-null emitted function.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ReviewListScreenSideEffect(
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope
) : (CategoryRankingReviewViewModel) -> Unit {
    override fun invoke(viewModel: CategoryRankingReviewViewModel) {
        viewModel.subscribeUpdate()
        viewModel.subscribeUiState()
        viewModel.initDataListIfEmpty()
        // launchIn ties collection to the given scope, so it stops when that scope is cancelled.
        viewModel.sendEventTracker
            .flowWithLifecycle(owner.lifecycle)
            .onEach { it?.invoke() }
            .launchIn(scope)
    }
}
