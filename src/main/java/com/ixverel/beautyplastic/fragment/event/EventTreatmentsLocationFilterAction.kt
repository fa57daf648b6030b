/*
 * Sets the model's sendableAmplitudeEvent flag from a filter data list: true when any entry's key
 * is LOCATIONS or BEAUTY_PROBLEM.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 지역/고민 필터 포함 여부로 setSendableAmplitudeEvent 설정 - 필터 목록 자체만으로 결정되는 조건 */
internal class EventTreatmentsLocationFilterAction(
    private val model: EventTreatmentsComposeViewModel,
) : (List<FilterDataV6>) -> Unit {
    override fun invoke(filterDataList: List<FilterDataV6>) {
        // An empty list, or one holding only other keys, yields false.
        val isSendable = filterDataList.any {
            it.key == FilterDataV6.Key.LOCATIONS || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
        }
        model.sendableAmplitudeEvent = isSendable
    }
}
