package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.home.RecentCategories
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.RecommendationRenewalViewModel

/**
 * RecentCategories (최근 카테고리 캐러셀) 런타임 핸들러
 *
 * 각 아이템 클릭 시 추천 뷰모델 반영과 트래킹을 수행한 뒤
 * 기존 detailHandler에 해당 아이템을 넘겨 위임한다.
 */
private class RecentCategoriesHandler : ModelBinder<RecentCategories> {

    override fun bind(
        data: RecentCategories,
        context: Context,
        viewModel: ActionViewModel
    ) {
        // 바인딩 시 특별한 처리 불필요
    }

    override fun setup(data: RecentCategories, viewModel: ActionViewModel) {
        // 각 최근 카테고리 아이템에 핸들러 래핑
        data.data.forEach { item ->
            val originalHandler = item.detailHandler
            // Runs the recommendation update and tracking before the original handler, passing the
            // captured item. With no original handler, the click is only recorded. Each setup call
            // wraps the current handler again, so setup should run once per model.
            item.detailHandler = {
                (viewModel as? RecommendationRenewalViewModel)?.postRecentSearchKeyword(item.name)
                EventTracker.logRecentCategoryClick(item.name)
                originalHandler?.invoke(item)
            }
        }
    }
}
