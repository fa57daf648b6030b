/*
 * Starts the review ranking screen for a given view model. It begins the update and UI state
 * subscriptions, then requests ranking data for the fixed category. Finally it collects
 * sendEventTracker in the given scope, running each emitted action only while the owner's
 * lifecycle is at least STARTED.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ReviewRankingScreenSideEffect(
    private val category: FavoriteCategory,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope
) : (CategoryRankingReviewRankingViewModel) -> Unit
{
    override fun invoke(viewModel: CategoryRankingReviewRankingViewModel)
    {
        viewModel.subscribeUpdate()
        viewModel.subscribeUiState()
        viewModel.fetchCategoryRankingCategory(category)

        viewModel.sendEventTracker.flowWithLifecycle(owner.lifecycle)
            .onEach {
                // Null emissions are skipped.
                it?.invoke()
            }
            .launchIn(scope)
    }
}
