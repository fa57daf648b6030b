/*
 * Holds the filter rows plus selected and disabled option tokens keyed by attribute id, all empty
 * by default.
 */
package com.ixverel.beautyplastic.viewmodel.search.attribute

/**
 * UI-ready snapshot of the attribute filter.
 */
data class AttributeFilterUiState(
    val rows: List<AttributeFilterRow> = emptyList(),
    val selected: Map<Int, Set<String>> = emptyMap(),
    val disabled: Map<Int, Set<String>> = emptyMap()
) {
    /**
     * False in the default state, since rows start empty.
     */
    val hasRows: Boolean get() = rows.isNotEmpty()
}
