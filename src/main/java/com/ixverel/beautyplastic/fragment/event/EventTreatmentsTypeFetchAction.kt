package com.ixverel.beautyplastic.fragment.event

import androidx.compose.runtime.MutableIntState
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 탭 타입 변경 fetch 액션 - clearEventCategories 후 fetch 가 끝나면 첫 번째 카테고리 재선택 */
internal class EventTreatmentsTypeFetchAction(
    private val model: EventTreatmentsComposeViewModel,
    private val categoryTabState: MutableIntState,
) : (AppServiceType.Type) -> Unit {
    override fun invoke(type: AppServiceType.Type) {
        // The type argument is ignored. Categories are cleared first, and the reset to the first
        // category runs only as the fetch callback.
        model.clearEventCategories()
        model.fetchEventTreatmentsCategories(
            EventTreatmentsSelectFirstResetAction(
                model,
                categoryTabState
            )
        )
    }
}
