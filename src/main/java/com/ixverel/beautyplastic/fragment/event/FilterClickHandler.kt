/*
 * Turns a filter-chip click into FilterController.clickFilter and ignores the clicked position.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.State
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

/**
 * Filter types and selected filters are read from their states on each click. The same selected
 * list is passed as both filterSort and selectedFilters.
 */
private fun FilterClickHandler(
    controller: FilterController,
    context: Context,
    filterTypes: State<List<FilterType>>,
    formState: State<EventSurgeryComposeViewModel.EventListForm>
) = { _: Int, type: FilterType ->
    controller.clickFilter(
        context = context,
        type = type,
        types = filterTypes.value,
        filterSort = formState.value.selectedFilters,
        selectedFilters = formState.value.selectedFilters
    )
}
