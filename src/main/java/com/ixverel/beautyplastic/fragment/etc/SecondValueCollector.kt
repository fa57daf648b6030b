/*
 * Forwards only the second element of each pair to the wrapped collector and discards the first.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.FlowCollector

internal class SecondValueCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        collector.emit(value.second)
    }
}
