/*
 * Turns a flow of pairs into a flow of their second elements, using SecondValueCollector for each
 * collection.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SecondValueFlow(
    private val upstream: Flow<Pair<String, String>>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SecondValueCollector(collector))
    }
}
