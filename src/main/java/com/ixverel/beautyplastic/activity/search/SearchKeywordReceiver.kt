package com.ixverel.beautyplastic.activity.search

/**
 * The search screen that hosts the search fragments and screens: they hand it the keywords the
 * user picks or types. SearchActivity searches them; a host overrides what it handles.
 */
interface SearchKeywordReceiver {
    /** A keyword the user picked (from history, a suggestion or a chip), to search. */
    fun onSelectKeyword(keyword: String) {}

    fun onKeywordSelected(keyword: String) = onSelectKeyword(keyword)

    fun search(keyword: String) = onSelectKeyword(keyword)

    /** The text in the search bar changed. */
    fun onKeywordChanged(keyword: String) {}

    fun moveToRecommendSearch() {}

    fun focusSearchBar() {}

    fun onRefresh() {}

    fun onReset() {}
}
