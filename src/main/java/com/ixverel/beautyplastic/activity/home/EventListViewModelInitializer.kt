/*
 * Supplies a factory function for the event list view model, using the category and activity
 * captured when it is constructed. Each call creates a new view model with two side-effect binders
 * nested in the activity class, and both binders get the same service type.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListViewModel

/**
 * [CategoryRankingEventListViewModel] 을 카테고리, 현재 서비스 타입, 그리고
 * 섹션 헤더 / 가로 섹션 테이블 바인더 두 개로 생성하는 ViewModel initializer.
 */
class EventListViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
) : ((CreationExtras) -> CategoryRankingEventListViewModel) {
    /**
     * The creation extras are ignored, and serviceType is read from the activity on every call
     * rather than fixed at construction.
     */
    override fun invoke(extras: CreationExtras): CategoryRankingEventListViewModel {
        return CategoryRankingEventListViewModel(
            mainCategory = category,
            serviceType = activity.serviceType,
            customBinders = listOf(
                CategoryRankingActivity.EventRankingSectionHeaderSideEffectBinder(activity.serviceType),
                CategoryRankingActivity.EventSectionTableHorizontalSideEffectBinder(activity.serviceType)
            )
        )
    }
}
