package app.filter2

import com.pritalix.android.ui.filter.FilterTabType

/**
 * 바텀시트 요청.
 */
data class FilterBottomSheetRequest(
    val tabs: List<FilterTabType>,
    val initialState: FilterBottomSheetInitialState,
    val startTab: FilterTabType?,
    val filterCategoryType: String?,
    val serviceType: String?,
    val specificCategoryId: String?,
)
