/*
 * Pairs a search keyword with a history-saving flag, true by default.
 */
package com.ixverel.beautyplastic.activity.search

internal data class SearchRequest(
    val keyword: String,
    val saveHistory: Boolean = true
)
