/*
 * Maps each triple from upstream into a modifyContent script string, using TripleFormatCollector
 * for each collection.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TripleFormatFlow(
    private val upstream: Flow<Triple<String, String, String>>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TripleFormatCollector(collector))
    }
}
