/*
 * Works as a view model factory function that ignores the CreationExtras and builds a
 * CategoryRankingReviewViewModel from the fixed category and the activity's serviceType.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel

internal class ReviewListPageViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity
) : (CreationExtras) -> CategoryRankingReviewViewModel
{
    override fun invoke(it: CreationExtras): CategoryRankingReviewViewModel
    {
        // serviceType is read each time the factory runs, not when this initializer is
        // constructed.
        return CategoryRankingReviewViewModel(
            mainCategory = category,
            serviceType = activity.serviceType
        )
    }
}
