/*
 * Sets the view model's sendable Amplitude event flag from a filter list.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

class RegionEventSurgeryFilterDataCheck(
    private val model: RegionEventSurgeryComposeViewModel
): (List<FilterDataV6>) -> Unit {

    override fun invoke(filter: List<FilterDataV6>) {
        // The flag is true only when some entry has the LOCATIONS or BEAUTY_PROBLEM key; an empty
        // list gives false.
        model.setSendableAmplitudeEvent(filter.any {
            it.key == FilterDataV6.Key.LOCATIONS
                    || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
        })
    }

}
