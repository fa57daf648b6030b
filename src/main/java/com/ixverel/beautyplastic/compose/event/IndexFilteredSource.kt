/*
 * Wraps an Int flow so that each collection sends values through IndexFilterCollector, which
 * checks each index against the size of the items at the moment it is emitted.
 */
package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexFilteredSource(
    private val source: Flow<Int>,
    private val viewModel: EventDetailViewModel,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IndexFilterCollector(collector, viewModel))
    }
}
