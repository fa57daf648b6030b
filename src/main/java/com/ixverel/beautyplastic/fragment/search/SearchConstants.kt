/*
 * Defines a file-private key string for a search keyword extra.
 */
package com.ixverel.beautyplastic.fragment.search

private const val EXTRA_KEYWORD = "extra_search_keyword"
