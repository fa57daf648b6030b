/*
 * Flow view of upstream with empty tab lists removed; each collect wraps the given collector in a
 * fresh TabFilterCollector.
 */
package com.ixverel.beautyplastic.compose.home

import com.ixverel.beautyplastic.model.content.home.HomeLnb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabFilterFlow(
    private val upstream: Flow<List<HomeLnb>>,
) : Flow<List<HomeLnb>> {
    override suspend fun collect(collector: FlowCollector<List<HomeLnb>>) {
        upstream.collect(
            TabFilterCollector(collector),
        )
    }
}
