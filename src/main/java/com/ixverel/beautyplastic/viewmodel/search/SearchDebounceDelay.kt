package com.ixverel.beautyplastic.viewmodel.search

/**
 * How long the typed query must stay unchanged before auto-complete keywords are fetched: the
 * same 150 ms that AutoCompleteSearchKeywordFragment waits on its query.
 */
object SearchDebounceDelay {
    const val debounceDelay: Long = 150L
}
