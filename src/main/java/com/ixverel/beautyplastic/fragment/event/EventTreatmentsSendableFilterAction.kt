/*
 * Sets the model's sendableAmplitudeEvent flag from the filter type alone. It is true for Sort,
 * PrepaymentEventSort, Exhibition and PrepaymentExhibition, and false for every other type.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 정렬/기획전 필터 타입 여부로 setSendableAmplitudeEvent 설정 - filterType 만으로 결정되는 고정 조건 */
internal class EventTreatmentsSendableFilterAction(
    private val model: EventTreatmentsComposeViewModel,
) : (FilterType) -> Unit {
    override fun invoke(filterType: FilterType) {
        val isSendable = when (filterType) {
            is FilterType.Sort, is FilterType.PrepaymentEventSort,
            is FilterType.Exhibition, is FilterType.PrepaymentExhibition -> true

            else -> false
        }
        // The flag is overwritten on each call, so a later non-matching type clears an earlier
        // true.
        model.sendableAmplitudeEvent = isSendable
    }
}
