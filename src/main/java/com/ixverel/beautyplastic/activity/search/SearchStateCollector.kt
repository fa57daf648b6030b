/*
 * Handles each SearchRequest by clearing the has-input flag, resetting the search bar and hiding
 * any keyboard. It then searches with the request's keyword and history flag and shows that
 * keyword in the query field.
 */
package com.ixverel.beautyplastic.activity.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import u2.SearchBarController

internal class SearchStateCollector(
    private val activity: SearchActivity,
    private val searchBar: SearchBarController,
    private val queryState: MutableState<String>
) : FlowCollector<SearchRequest> {
    override suspend fun emit(value: SearchRequest) {
        activity.getHasInputTextFlow().value = false
        searchBar.reset()
        activity.getKeyboardController()?.hide()
        activity.performSearch(value.keyword, value.saveHistory)
        // When this collector is fed by bindSearchEvents, the keyword written back is the trimmed
        // one.
        queryState.setQueryText(value.keyword)
    }
}
