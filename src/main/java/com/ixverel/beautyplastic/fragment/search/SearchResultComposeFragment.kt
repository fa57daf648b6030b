package com.ixverel.beautyplastic.fragment.search

/**
 * Private to this file, so only code here uses this key.
 */
private const val EXTRA_SEARCH_KEYWORD = "extra_search_keyword"
