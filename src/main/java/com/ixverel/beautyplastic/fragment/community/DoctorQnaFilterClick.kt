/*
 * Filter chip click handler that passes the tapped filter type to the controller, along with the
 * page's full and selected filter lists. It reads these lists at each click from the UI state
 * object it was built with.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context

import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel

class DoctorQnaFilterClick(
    private val controller: FilterController,
    private val context: Context,
    private val state: DoctorQnaComposeViewModel.DoctorQnaListUiState,
) : (Int, FilterType) -> Unit {
    override fun invoke(
        position: Int,
        type: FilterType,
    ) {
        controller.clickFilter(context, type, state.pageFilter.allFilters, state.pageFilter.selectedFilters, state.pageFilter.selectedFilters)
    }
}
