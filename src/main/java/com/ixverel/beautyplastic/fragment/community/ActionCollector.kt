/*
 * Wraps a downstream collector and passes on only the action from each (action, status) pair,
 * dropping the fragment status.
 */
package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.compose.PageStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Pair]의 첫 번째 값만 전달하는 [FlowCollector]
 */
private class ActionCollector(
    private val collector: FlowCollector<(() -> Unit)?>
) : FlowCollector<Pair<(() -> Unit)?, PageStatus.FragmentStatus>> {

    override suspend fun emit(value: Pair<(() -> Unit)?, PageStatus.FragmentStatus>) {
        // A null action is forwarded as null, not skipped.
        collector.emit(value.first)
    }
}
