/*
 * Passes tab lists downstream only when they are non-empty, so empty lists never reach the wrapped
 * collector.
 */
package com.ixverel.beautyplastic.compose.home

import com.ixverel.beautyplastic.model.content.home.HomeLnb
import kotlinx.coroutines.flow.FlowCollector

class TabFilterCollector(
    private val downstream: FlowCollector<List<HomeLnb>>,
) : FlowCollector<List<HomeLnb>> {
    override suspend fun emit(value: List<HomeLnb>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
