/*
 * Wraps a flow so that, on collection, each emitted value goes through FilteredFlowCollector
 * before it reaches the downstream collector.
 */
package com.ixverel.beautyplastic.compose.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredDataSource<T>(
    private val source: Flow<T>
) : Flow<T> {
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = source.collect(FilteredFlowCollector(collector))
}
