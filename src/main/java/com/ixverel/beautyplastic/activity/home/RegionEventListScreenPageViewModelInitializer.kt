/*
 * Builds a CategoryRankingRegionViewModel for a view model factory from the category, activity and
 * region captured at construction, without reading the CreationExtras it is given.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel

internal class RegionEventListScreenPageViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
    private val region: Region,
) : (CreationExtras) -> CategoryRankingRegionViewModel {
    override fun invoke(initializer: CreationExtras): CategoryRankingRegionViewModel {
        // serviceType is read from the activity each time a view model is built, not when this
        // initializer is created, and feeds both the view model and the single side-effect binder
        // in customBinders.
        return CategoryRankingRegionViewModel(
            mainCategory = category,
            serviceType = activity.serviceType,
            region = region,
            customBinders = listOf(
                CategoryRankingActivity.RegionEventSideEffectBinder(
                    activity.serviceType
                )
            ),
        )
    }
}
