/*
 * Wraps a flow so that each collection routes its values through BooleanFilterCollector and emits
 * only the true ones.
 */
package com.ixverel.beautyplastic.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow<T>(private val stream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        stream.collect(BooleanFilterCollector(collector))
    }
}
