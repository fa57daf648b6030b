package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only non-empty lists; if upstream sends only empty lists, collectors receive nothing.
 */
class ScreenSchemeFilterFlow(
    private val upstream: Flow<List<FavoriteCategory>>,
) : Flow<List<FavoriteCategory>> {
    override suspend fun collect(
        collector: FlowCollector<List<FavoriteCategory>>,
    ) {
        upstream.collect(
            ScreenSchemeFilterCollector(resultCollector = collector)
        )
    }
}
