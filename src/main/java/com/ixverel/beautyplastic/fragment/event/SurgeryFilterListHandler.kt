/*
 * Returns a handler that sets the analytics send flag when any applied filter has key LOCATIONS or
 * BEAUTY_PROBLEM. Otherwise it clears the flag, including for an empty list.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

private fun SurgeryFilterListHandler(
    viewModel: EventSurgeryComposeViewModel
) = { filterDataList: List<FilterDataV6> ->
    val isSendAmplitudeEvent: Boolean = filterDataList.any {
        it.key == FilterDataV6.Key.LOCATIONS || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
    }
    viewModel.sendableAmplitudeEvent = isSendAmplitudeEvent
}
