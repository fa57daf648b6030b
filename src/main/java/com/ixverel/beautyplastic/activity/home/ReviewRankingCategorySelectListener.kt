/*
 * Handles a sub-category pick by index: it stores the new selected index in the ranking view model
 * and then sends a sub-category click tracking event for it.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel

internal class ReviewRankingCategorySelectListener(
    private val state: CategoryRankingReviewRankingUiState,
    private val model: CategoryRankingReviewRankingViewModel,
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity
) : (Int) -> Unit
{
    override fun invoke(index: Int)
    {
        // The name comes from the state captured at construction. An out-of-range index gives
        // null, which is sent as a null category name instead of failing.
        val selected = state.pageCategory.midCategories.getOrNull(index)
        model.updateSelectedCategoryIndex(index)
        // The main category name is the string resource R.string.review, resolved through the
        // activity.
        EventTracker.shared.sendClickCategoryRakingSubCategory(
            id = category.id,
            mainCategoryName = activity.getString(R.string.review),
            selectedCategoryName = selected?.name,
            serviceType = activity.serviceType
        )
    }
}
