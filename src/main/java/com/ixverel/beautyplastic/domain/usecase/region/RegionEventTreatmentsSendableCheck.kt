/*
 * Used as a callback over filter data: sets the view model's sendable flag to true when any entry
 * has the locations or beauty problem key, and to false otherwise, including for an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

internal class RegionEventTreatmentsSendableCheck(
    private val model: RegionEventTreatmentsComposeViewModel,
) : (List<FilterDataV6>) -> Unit {
    override fun invoke(filterDataList: List<FilterDataV6>) {
        model.sendableAmplitudeEvent = filterDataList.any {
            it.key == FilterDataV6.Key.LOCATIONS ||
                it.key == FilterDataV6.Key.BEAUTY_PROBLEM
        }
    }
}
