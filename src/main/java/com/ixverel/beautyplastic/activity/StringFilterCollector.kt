/*
 * Forwards each value only when it is a non-empty String, and every value must be a String.
 */
package com.ixverel.beautyplastic.activity

import kotlinx.coroutines.flow.FlowCollector

class StringFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as String).isNotEmpty()) {
            collector.emit(value)
        }
    }
}
