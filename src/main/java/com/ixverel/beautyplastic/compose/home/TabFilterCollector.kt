package com.ixverel.beautyplastic.compose.home

import com.ixverel.beautyplastic.model.content.home.HomeLnb
import xy.b_2

class TabFilterCollector(
    private val downstream: b_2<List<HomeLnb>>,
) : b_2<List<HomeLnb>> {
    override suspend fun emit(value: List<HomeLnb>) {
        // Empty lists are dropped, so downstream keeps its last non-empty list.
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
