/*
 * Builds the event ranking view model from the chosen favorite category, the activity's service
 * type and two side-effect binders: one for section headers and one for horizontal section tables.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel

class EventRankingScreenViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity
) : (CreationExtras) -> CategoryRankingEventViewModel {
    override fun invoke(extras: CreationExtras): CategoryRankingEventViewModel {
        // The extras argument is ignored, and both binders get the service type read from the
        // activity when the model is created.
        return CategoryRankingEventViewModel(
            category,
            activity.serviceType,
            listOf(
                CategoryRankingActivity.EventRankingSectionHeaderSideEffectBinder(activity.serviceType),
                CategoryRankingActivity.EventSectionTableHorizontalSideEffectBinder(activity.serviceType)
            )
        )
    }
}
