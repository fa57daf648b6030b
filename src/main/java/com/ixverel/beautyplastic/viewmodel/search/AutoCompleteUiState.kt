/*
 * Holds the typed auto-complete query and the keywords suggested for it.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeyword

data class AutoCompleteUiState(
    val query: String = "",
    val keywords: List<AutoCompleteKeyword> = emptyList(),
)
