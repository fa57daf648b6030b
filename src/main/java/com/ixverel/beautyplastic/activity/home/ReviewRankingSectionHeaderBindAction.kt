/*
 * Runs when a ranking section header is bound. It reads the selected sub-category from the review
 * ranking view model and sends a title click tracking event with the header's title and ranking.
 * It then records a content view if the header has a contents id, and passes the header to the
 * optional onBound callback.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel

internal class ReviewRankingSectionHeaderBindAction(
    private val viewModel: ActionViewModel,
    private val header: RankingSectionHeader,
    private val binder: CategoryRankingActivity.ReviewRankingSectionHeaderSideEffectBinder,
    private val onBound: ((Model) -> Unit)?
) : (Model) -> Unit
{
    override fun invoke(it: Model)
    {
        // Throws ClassCastException unless this is attached to a
        // CategoryRankingReviewRankingViewModel.
        val model = viewModel as CategoryRankingReviewRankingViewModel
        val uiState = model.uiState.value
        // A null selected index becomes -1, so getOrNull returns null and the event carries no
        // sub-category name. An index past the end also gives null, for example index 2 with two
        // mid categories.
        val midCategory = uiState.pageCategory.selectedCategoryIndex
            .let { index ->
                uiState.pageCategory.midCategories.getOrNull(index ?: -1)
            }

        EventTracker.shared.sendClickCategoryRaking(
            id = model.mainCategory.id,
            itemName = header.title,
            mainCategoryName = "시술후기",
            selectedCategoryName = midCategory?.name,
            section = "title",
            ranking = header.ranking,
            serviceType = binder.serviceType
        )

        // Nothing is recorded when contentsId is null.
        header.contentsId?.let { id ->
            model.updateContentsView(id)
        }
        // The header is forwarded, not the incoming model argument, which goes unused.
        onBound?.invoke(header)
    }
}
