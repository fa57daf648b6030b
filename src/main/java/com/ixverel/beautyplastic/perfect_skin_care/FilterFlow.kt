/*
 * Flow that collects its source again on each collect and passes through only true values, like
 * filter { it }.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilterCollector(collector))
    }
}
