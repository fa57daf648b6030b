package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel

/**
 * 이벤트 랭킹 화면의 중분류 카테고리 클릭 처리.
 *
 * 선택 인덱스를 ViewModel 에 반영한 뒤, 해당 중분류 이름(없으면 null)과 함께
 * 클릭 이벤트를 전송한다.
 */
class EventRankingCategoryClickHandler(
    private val state: CategoryRankingEventUiState,
    private val model: CategoryRankingEventViewModel,
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        // An out-of-range idx gives null.
        val subCategory = state.pageCategory.midCategories.getOrNull(idx)
        model.updateSelectedCategoryIndex(idx)
        // The index is applied to the ViewModel before tracking, even when idx is out of range and
        // subCategory is null.
        EventTracker.shared.sendClickCategoryRakingSubCategory(
            categoryId = category.id,
            title = activity.getString(R.string.event),
            subCategoryTitle = subCategory?.name,
            serviceType = activity.serviceType
        )
    }
}
