package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.compose.PageStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * 필터링된 이벤트를 실제로 전달하는 작업을 수행하는 [FlowCollector]
 */
private class FilteredEventCollector(
    private val collector: FlowCollector<Pair<(() -> Unit)?, PageStatus.FragmentStatus>>
) : FlowCollector<Pair<(() -> Unit)?, PageStatus.FragmentStatus>> {

    override suspend fun emit(value: Pair<(() -> Unit)?, PageStatus.FragmentStatus>) {
        // Pairs whose status is hidden are dropped, not held back, so they are never delivered
        // when the page becomes visible later.
        if (!value.second.hidden) {
            // 보이는 상태일 때만 이벤트 전달
            collector.emit(value)
        }
    }
}
