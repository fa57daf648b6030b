/*
 * Adapts an index-and-filter-type click callback to FilterController.clickFilter, supplying the
 * context, current filter types, filter data list and the model's available selected filters.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 필터 클릭 액션 - filterController.clickFilter 에 필터 목록 State / filterDataList / model 을 바인딩 */
internal class EventTreatmentsFilterClickAction(
    private val controller: FilterController,
    private val context: Context,
    private val filterTypes: State<List<FilterType>>,
    private val filterDataList: List<FilterDataV6>,
    private val model: EventTreatmentsComposeViewModel,
) : (Int, FilterType) -> Unit {
    /**
     * The index argument is ignored, and only filterType is forwarded.
     */
    override fun invoke(index: Int, filterType: FilterType) {
        // filterTypes.value and getAvailableSelectedFilters are read at click time, so they
        // reflect the state when tapped rather than when this action was built.
        controller.clickFilter(
            context,
            filterType,
            filterTypes.value,
            filterDataList,
            model.getAvailableSelectedFilters(filterDataList)
        )
    }
}
