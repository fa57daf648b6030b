/*
 * Emits a SearchRequest carrying only the query state's text, leaving other request fields at
 * their defaults.
 */
package com.ixverel.beautyplastic.activity.search

import androidx.compose.runtime.MutableState

internal suspend fun SearchActivity.emitCurrentQuery(query: MutableState<String>) {
    getSearchEvents().emit(SearchRequest(keyword = query.queryText()))
}
