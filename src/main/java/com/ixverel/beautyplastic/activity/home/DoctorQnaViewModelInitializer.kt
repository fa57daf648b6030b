/*
 * Supplies a factory function for the doctor QnA ranking view model, using the category and
 * activity captured when it is constructed. Each call creates a new view model whose single custom
 * binder gives section headers their detail and update handlers.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel

/**
 * [CategoryRankingDoctorQnaViewModel] 을 카테고리, 현재 서비스 타입,
 * [DoctorQnaSectionHeaderBinder] 로 생성하는 ViewModel initializer.
 */
class DoctorQnaViewModelInitializer(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
) : (CreationExtras) -> CategoryRankingDoctorQnaViewModel {
    /**
     * The creation extras are never read, and serviceType is read from the activity each time this
     * runs.
     */
    override fun invoke(extras: CreationExtras): CategoryRankingDoctorQnaViewModel {
        return CategoryRankingDoctorQnaViewModel(
            mainCategory = category,
            serviceType = activity.serviceType,
            customBinders = listOf(
                DoctorQnaSectionHeaderBinder(category),
            )
        )
    }
}
