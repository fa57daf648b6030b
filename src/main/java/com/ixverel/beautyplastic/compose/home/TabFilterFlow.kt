package com.ixverel.beautyplastic.compose.home

import com.ixverel.beautyplastic.model.content.home.HomeLnb
import xy.a_2
import xy.b_2

/**
 * This wraps upstream so that empty tab lists never reach the collector.
 */
class TabFilterFlow(
    private val upstream: a_2<List<HomeLnb>>,
) : a_2<List<HomeLnb>> {
    override suspend fun collect(collector: b_2<List<HomeLnb>>) {
        upstream.collect(
            TabFilterCollector(collector),
        )
    }
}
