package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.FlowCollector

class ScreenSchemeFilterCollector(
    private val resultCollector: FlowCollector<List<FavoriteCategory>>,

    ) : FlowCollector<List<FavoriteCategory>> {
    override suspend fun emit(value: List<FavoriteCategory>) {
        // Empty lists are dropped, so downstream keeps the last non-empty list it received.
        if (value.isNotEmpty()) {
            resultCollector.emit(value)
        }
    }
}
