package com.ixverel.beautyplastic.activity.search

/**
 * Contract for keyword-search screens; focusing the search bar is optional and does nothing by
 * default.
 */
interface SearchImpl {
    fun requestSearch(keyword: String)
    fun requestSearchBarFocus() {}
}
