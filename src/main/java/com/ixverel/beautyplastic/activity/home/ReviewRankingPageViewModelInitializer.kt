/*
 * Works as a view model factory function that ignores the CreationExtras and builds the review
 * ranking view model from the fixed category and the activity's serviceType.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel

internal class ReviewRankingPageViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity
) : (CreationExtras) -> CategoryRankingReviewRankingViewModel
{
    override fun invoke(it: CreationExtras): CategoryRankingReviewRankingViewModel
    {
        return CategoryRankingReviewRankingViewModel(
            mainCategory = category,
            serviceType = activity.serviceType,
            customBinders = listOf(
                CategoryRankingActivity.ReviewRankingSectionHeaderSideEffectBinder(
                    activity.serviceType
                ),
                CategoryRankingActivity.ReviewSectionTableHorizontalSideEffectBinder(
                    activity.serviceType
                )
            )
        )
    }
}
