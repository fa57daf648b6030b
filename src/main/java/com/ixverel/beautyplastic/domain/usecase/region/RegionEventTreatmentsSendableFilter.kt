/*
 * Sets the view model's sendable-event flag from the chosen filter. The flag is true only for Sort
 * or Exhibition and false for every other FilterType.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

class RegionEventTreatmentsSendableFilter(
    private val viewModel: RegionEventTreatmentsComposeViewModel,
) : (FilterType) -> Unit {
    override fun invoke(filter: FilterType) {
        viewModel.setSendableAmplitudeEvent(filter is FilterType.Sort || filter is FilterType.Exhibition)
    }
}
