/*
 * Turns a flow of any type into a Boolean flow by routing each collected value through
 * MappedFlowCollector.
 */
package com.ixverel.beautyplastic.compose.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedDataSource<T>(
    private val source: Flow<T>
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) = source.collect(MappedFlowCollector(collector))
}
