package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListViewModel

/**
 * 필터 컨트롤러가 넘겨준 선택 필터 목록을
 * [CategoryRankingEventListViewModel.notifySelectedFilters] 로 그대로 전달한다.
 */
class EventListFilterResultHandler(
    private val model: CategoryRankingEventListViewModel,
) : (List<FilterDataV6>) -> Unit {
    /**
     * The list is forwarded unchanged, including when it is empty.
     */
    override fun invoke(filter: List<FilterDataV6>) {
        model.notifySelectedFilters(filter)
    }
}
