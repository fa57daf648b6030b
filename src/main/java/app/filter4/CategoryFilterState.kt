package app.filter4

import com.pritalix.android.ui.filter.model.FilterItemStatus

/**
 * Depth starts at 1 and every collection starts empty, so nothing is selected.
 */
data class CategoryFilterState(
    val categories: List<FilterCategoryUiModel> = emptyList(),      // 현재 화면의 리스트
    val allCategories: List<FilterCategoryUiModel> = emptyList(),   // 전체 트리
    val selectedItems: Map<String, FilterItemStatus> = emptyMap(),
    val depth: Int = 1,

    val currentMajorCategory: FilterCategoryUiModel? = null,

    // UI 상태 (접힘 여부 관리)
    val foldStates: Map<String, Boolean> = emptyMap()
)
