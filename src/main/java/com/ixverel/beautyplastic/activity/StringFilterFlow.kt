/*
 * Wraps a flow so that each collection passes its values through StringFilterCollector, which
 * drops empty strings.
 */
package com.ixverel.beautyplastic.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFilterFlow<T>(private val stream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        stream.collect(StringFilterCollector(collector))
    }
}
