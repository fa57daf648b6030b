/*
 * Wraps a String flow and drops every empty value during collection, so collectors only receive
 * strings with at least one character.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyStringFlow(private val source: Flow<String>) : Flow<String> by source {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { value ->
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
