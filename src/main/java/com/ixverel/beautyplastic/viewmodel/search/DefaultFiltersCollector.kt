package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.compose.filter.FilterType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class DefaultFiltersCollector(
    private val model: SearchSchemeListViewModel,
    private val filters: List<FilterType>,
) {
    suspend operator fun invoke() {
        // distinctUntilChanged rebuilds the filters only when isKeyword flips, not on every UI
        // state emission.
        model.uiState
            .map { it.pageStateValue.isKeyword }
            .distinctUntilChanged()
            .collect(FilterCollector(model, filters))
    }
}
