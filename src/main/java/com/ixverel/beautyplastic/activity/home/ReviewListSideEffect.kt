/*
 * Starts the review-list view model in a fixed order: both subscriptions are made before
 * initDataListIfEmpty is called.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewListSurgeryViewModel

internal object ReviewListSideEffect : (CategoryRankingReviewListSurgeryViewModel) -> Unit {
    override fun invoke(viewModel: CategoryRankingReviewListSurgeryViewModel) {
        viewModel.subscribeUpdate()
        viewModel.subscribeUiState()
        viewModel.initDataListIfEmpty()
    }
}
