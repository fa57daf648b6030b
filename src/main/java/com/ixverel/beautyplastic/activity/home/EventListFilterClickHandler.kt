package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListUiState

/**
 * 이벤트 리스트 화면의 필터 클릭 처리.
 *
 * 눌린 [FilterType] 과 현재 페이지 필터의 전체/선택 목록으로 [FilterController.clickFilter] 를 호출한다.
 * 인덱스 인자는 사용하지 않는다.
 */
class EventListFilterClickHandler(
    private val controller: FilterController,
    private val context: Context,
    private val state: CategoryRankingEventListUiState,
) : (Int, FilterType) -> Unit {
    override fun invoke(idx: Int, filterType: FilterType) {
        // The filter lists are read at click time from the state instance captured at
        // construction, not from any state emitted later.
        controller.clickFilter(
            context,
            filterType,
            state.pageFilter.allFilters,
            state.pageFilter.selectedFilters,
            state.pageFilter.selectedFilters,
        )
    }
}
