package com.ixverel.beautyplastic.activity.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.map
import u2.SearchBarController

internal suspend fun SearchActivity.bindSearchEvents(
    searchBar: SearchBarController,
    queryState: MutableState<String>
) {
    // Every request arrives trimmed. For example, "  nose " becomes "nose", and all-blank input
    // becomes an empty keyword.
    getSearchEvents()
        // Strips leading and trailing spaces and control characters from the keyword.
        .map { it.copy(keyword = it.keyword.trim { c -> c <= ' ' }) }
        .collect(SearchStateCollector(this, searchBar, queryState))
}
