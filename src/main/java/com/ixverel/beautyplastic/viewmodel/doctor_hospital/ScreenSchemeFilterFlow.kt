/*
 * Filters an upstream flow of category lists so that collectors see only non-empty lists. Each
 * collect collects the upstream again through ScreenSchemeFilterCollector, which does the check.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeFilterFlow(
    private val upstream: Flow<List<FavoriteCategory>>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(collector: FlowCollector<List<FavoriteCategory>>) {
        upstream.collect(ScreenSchemeFilterCollector(collector))
    }
}
