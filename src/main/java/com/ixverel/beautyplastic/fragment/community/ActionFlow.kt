/*
 * Turns a flow of (action, status) pairs into a flow of actions only. Each collect call starts its
 * own collection of the upstream flow.
 */
package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.compose.PageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Pair]의 첫 번째 값만 전달하는 [Flow]
 */
private class ActionFlow(
    private val upstream: Flow<Pair<(() -> Unit)?, PageStatus.FragmentStatus>>
) : Flow<(() -> Unit)?> {

    override suspend fun collect(collector: FlowCollector<(() -> Unit)?>) {
        upstream.collect(object : FlowCollector<Pair<(() -> Unit)?, PageStatus.FragmentStatus>> {
            override suspend fun emit(value: Pair<(() -> Unit)?, PageStatus.FragmentStatus>) {
                // Only the first element is emitted, so the status never reaches the collector. A
                // null action still arrives as null.
                collector.emit(value.first)
            }
        })
    }
}
