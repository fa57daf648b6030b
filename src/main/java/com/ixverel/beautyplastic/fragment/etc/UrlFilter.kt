/*
 * Filters upstream pairs through UrlFilterCollector. The fragment's url is read on every event, so
 * the filter follows page changes during collection.
 */
package com.ixverel.beautyplastic.fragment.etc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UrlFilter(
    private val upstream: Flow<Pair<String, String>>,
    private val fragment: UserSessionWebViewFragment
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        upstream.collect(UrlFilterCollector(collector, fragment))
    }
}
