package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListUiState

/**
 * 이벤트 리스트 화면의 중분류 카테고리 클릭 처리.
 *
 * 선택한 인덱스의 중분류와 대분류 id 로 시술 이벤트 화면으로 이동한 뒤,
 * 중분류 이름과 함께 클릭 이벤트를 전송한다.
 */
class EventListCategoryClickHandler(
    private val context: Context,
    private val state: CategoryRankingEventListUiState,
    private val category: FavoriteCategory,
    private val activity: CategoryRankingActivity,
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        // An out-of-range idx yields null rather than throwing. The redirect and the tracking
        // event still run with a null sub-category.
        val subCategory = state.pageCategory.midCategories.getOrNull(idx)
        // A missing main category passes a null category id.
        val topCategory = state.pageCategory.mainCategory
        RedirectHelper.launchIntent(
            context,
            NavHelper.goSubCategorySurgeryEvents(
                category = subCategory,
                categoryId = topCategory?.id,
            )(context)
        )
        // The tracking call runs after the redirect is requested. Its title comes from the same
        // string resource as the ranking screen's handler.
        EventTracker.shared.sendClickCategoryRakingSubCategory(
            categoryId = category.id,
            title = activity.getString(R.string.event),
            subCategoryTitle = subCategory?.name,
            serviceType = activity.serviceType
        )
    }
}
