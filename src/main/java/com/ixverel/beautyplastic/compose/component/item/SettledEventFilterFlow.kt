/*
 * Wraps a Boolean flow so that collectors receive only its false values, passing each collection
 * through SettledEventFilterCollector.
 */
package com.ixverel.beautyplastic.compose.component.item

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettledEventFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = SettledEventFilterCollector(
                downstream = collector,
            ),
        )
    }
}
