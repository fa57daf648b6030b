package com.ixverel.beautyplastic.fragment.event

import androidx.compose.runtime.MutableIntState
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel

/** 카테고리 fetch 후 첫 번째 카테고리 재선택 + 첫 번째 탭으로 리셋 */
internal class EventTreatmentsSelectFirstResetAction(
    private val model: EventTreatmentsComposeViewModel,
    private val categoryTabState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Runs as the fetch callback and, unlike the search-gated action, reselects without any
        // condition.
        model.selectFirstCategory()
        categoryTabState.intValue = 0
    }
}
