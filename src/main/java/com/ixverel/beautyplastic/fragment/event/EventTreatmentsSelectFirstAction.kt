package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** 첫 번째 이벤트 카테고리 자동 선택 (플로우 값이 비어있을 때만) */
internal class EventTreatmentsSelectFirstAction(
    private val searchTextFlow: MutableStateFlow<String>,
    private val model: EventTreatmentsComposeViewModel,
) : () -> Unit {
    override fun invoke() {
        // Any search text, even a single space, blocks auto-selection of the first category.
        if (searchTextFlow.value.isEmpty()) model.selectFirstCategory(true)
    }
}
