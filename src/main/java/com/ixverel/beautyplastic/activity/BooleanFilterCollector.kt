/*
 * Forwards each value to the wrapped collector only when it is true; every value must be a
 * Boolean.
 */
package com.ixverel.beautyplastic.activity

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            collector.emit(value)
        }
    }
}
