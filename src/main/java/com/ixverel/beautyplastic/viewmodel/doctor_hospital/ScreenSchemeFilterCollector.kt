/*
 * Passes only non-empty category lists on to the wrapped collector.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeFilterCollector(
    private val collector: FlowCollector<List<FavoriteCategory>>,
) : FlowCollector<List<FavoriteCategory>> {
    override suspend fun emit(value: List<FavoriteCategory>) {
        // Empty lists are dropped, so upstream emissions [] and [a, b] reach downstream as just
        // [a, b].
        if(value.isNotEmpty()){
            collector.emit(value)
        }
    }
}
