package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListViewModel

/**
 * [CategoryRankingEventListViewModel] 의 화면 side-effect.
 *
 * 업데이트와 UI 상태 구독을 시작한 뒤, 주어진 [category] 의 이벤트 카테고리와
 * 기획전 필터를 차례로 조회한다.
 */
class EventListSideEffectHandler(
    private val category: FavoriteCategory,
) : (CategoryRankingEventListViewModel) -> Unit {
    /**
     * Each call starts both subscriptions and both fetches again. Invoking it twice on the same
     * ViewModel repeats all four.
     */
    override fun invoke(eventListVM: CategoryRankingEventListViewModel) {
        eventListVM.subscribeUpdate()
        eventListVM.subscribeUiState()

        eventListVM.fetchEventCategory(mainCategory = category)
        eventListVM.fetchExhibitionFilters()
    }
}
