/*
 * Starts the event-list view model in a fixed order: both subscriptions are made before
 * initDataListIfEmpty is called.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListSurgeryViewModel

internal object EventListSideEffect : (CategoryRankingEventListSurgeryViewModel) -> Unit {
    override fun invoke(viewModel: CategoryRankingEventListSurgeryViewModel) {
        viewModel.subscribeUpdate()
        viewModel.subscribeUiState()
        viewModel.initDataListIfEmpty()
    }
}
