package filter

/**
 * 筛选抽屉 UI 状态，聚合所有筛选维度的状态
 */
data class FilterBottomSheetUiState(
    val tabs: List<Any> = emptyList(),
    val currentTabIndex: Int = 0,
    val categoryFilterState: CategoryFilterState = CategoryFilterState(),
    val concernFilterState: ConcernFilterState = ConcernFilterState(),
    val regionFilterState: RegionFilterState = RegionFilterState(),
    val priceFilterState: PriceFilterState = PriceFilterState(),
    val genderFilterState: SingleSelectFilterState = SingleSelectFilterState(),
    val careerFilterState: SingleSelectFilterState = SingleSelectFilterState(),
    val operatingTimeFilterState: SingleSelectFilterState = SingleSelectFilterState(),
    val isLoading: Boolean = false
)
