/*
 * Sets the view model's sendable Amplitude event flag from a single filter type: true for Sort or
 * Exhibition, false for every other FilterType.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

class RegionEventSurgerySetSendableFilter(
    private val model: RegionEventSurgeryComposeViewModel
): (FilterType) -> Unit {

    override fun invoke(type: FilterType) {
        model.setSendableAmplitudeEvent(if (type is FilterType.Sort || type is FilterType.Exhibition)
            true else false)
    }

}
