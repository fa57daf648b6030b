/*
 * Returns a handler that sets the analytics send flag for Sort or Exhibition filter types and
 * clears it for every other type.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

private fun SendableAmplitudeFilterHandler(
    viewModel: EventSurgeryComposeViewModel
) = { it: FilterType ->
    viewModel.sendableAmplitudeEvent = it is FilterType.Sort || it is FilterType.Exhibition
}
