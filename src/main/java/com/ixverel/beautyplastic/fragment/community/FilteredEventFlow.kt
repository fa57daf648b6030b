/*
 * Wraps an upstream flow of (action, status) pairs so that collecting it skips pairs whose status
 * is hidden.
 */
package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.compose.PageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 필터링된 이벤트를 전달하는 [Flow]
 */
private class FilteredEventFlow(
    private val upstream: Flow<Pair<(() -> Unit)?, PageStatus.FragmentStatus>>
) : Flow<Pair<(() -> Unit)?, PageStatus.FragmentStatus>> {

    override suspend fun collect(collector: FlowCollector<Pair<(() -> Unit)?, PageStatus.FragmentStatus>>) {
        // The wrapping collector drops pairs with a hidden status before they reach the given
        // collector.
        upstream.collect(FilteredEventCollector(collector))
    }
}
