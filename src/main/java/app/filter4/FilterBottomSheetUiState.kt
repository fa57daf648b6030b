/*
 * Gathers the filter bottom sheet's state: the tab list with the current tab index, one state
 * object for each filter kind, three single-select filters and a loading flag. Every field has a
 * default, so a fresh sheet needs no arguments.
 */
package app.filter4

import com.pritalix.android.ui.filter.FilterTabType

data class FilterBottomSheetUiState(
    val tabs: List<FilterTabType> = emptyList(),
    val currentTabIndex: Int = 0,

    // 개별 필터 상태
    val categoryFilterState: CategoryFilterState = CategoryFilterState(),
    val concernFilterState: ConcernFilterState = ConcernFilterState(),
    val regionFilterState: RegionFilterState = RegionFilterState(),
    val priceFilterState: PriceFilterState = PriceFilterState(),

    // 단일 선택 필터
    val genderFilterState: SingleSelectFilterState = SingleSelectFilterState(),
    val careerFilterState: SingleSelectFilterState = SingleSelectFilterState(),
    val operatingTimeFilterState: SingleSelectFilterState = SingleSelectFilterState(),

    val isLoading: Boolean = false
)
