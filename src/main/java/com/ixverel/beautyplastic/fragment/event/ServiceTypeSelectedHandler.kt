/*
 * Returns a handler that, for any service type, clears the event categories and fetches them
 * again.
 */
package com.ixverel.beautyplastic.fragment.event

import androidx.compose.runtime.MutableIntState
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

private fun ServiceTypeSelectedHandler(
    viewModel: EventSurgeryComposeViewModel,
    indexState: MutableIntState
) = { _: AppServiceType.Type ->
    viewModel.clearEventCategories()
    viewModel.fetchEventSurgeryCategories {
        // Runs as the fetch callback, selecting the first category and resetting the tab index to
        // 0 so both point at the first entry.
        viewModel.selectFirstCategory()
        indexState.intValue = 0
    }
}
