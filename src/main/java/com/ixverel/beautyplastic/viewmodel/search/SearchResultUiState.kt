/*
 * Search result screen state: tabs with the selected index, the keyword, its type info and
 * spelling-correction fields.
 */
package com.ixverel.beautyplastic.viewmodel.search

data class SearchResultUiState(
    val searchTabs: List<SearchResultViewModel.Tab> = emptyList(),
    val selectedIndex: Int = 0,
    val keyword: String = "",
    val keywordTypeModel: SearchKeywordTypeModel? = null,
    val correctedKeyword: String? = null,
    val noCorrection: Boolean = false,
)
