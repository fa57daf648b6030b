/*
 * Builds a CategoryRankingCommunityViewModel from a fixed category and the activity's serviceType,
 * as a function that takes CreationExtras and ignores them.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel

/** 액티비티의 서비스 타입을 포함해 뷰모델을 생성한다. */
internal class CommunityViewModelFactory(
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
) : (CreationExtras) -> CategoryRankingCommunityViewModel {
    override fun invoke(initializer: CreationExtras): CategoryRankingCommunityViewModel {
        // serviceType is read from the activity each time the factory is invoked.
        return CategoryRankingCommunityViewModel(category, activity.serviceType)
    }
}
