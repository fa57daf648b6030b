/*
 * When the flag is set, collects the review-list view model's non-null sendEventTracker values.
 * Each value is stored as a page event on the activity and is not run here.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewListSurgeryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ReviewListScreenEffect(
    private val collectSendEvents: Boolean,
    private val model: CategoryRankingReviewListSurgeryViewModel,
    private val scope: CoroutineScope,
    private val activity: CategoryRankingEventListSurgeryActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (collectSendEvents) {
            // launchIn collects in the scope given at construction rather than effectScope, so
            // collection lasts until that scope is cancelled.
            model.sendEventTracker
                .filterNotNull()
                .onEach(ReviewListSendEventCollector(activity))
                .launchIn(scope)
        }
    }
}
