/*
 * State of the search entry screen: recent keywords, related keywords for one base keyword, and
 * trending keywords with their update time.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.model.content.search.TrendingKeyword

data class SearchBridgeUiState(
    val recentKeywords: List<String> = emptyList(),
    val relatedBaseKeyword: String? = null,
    val relatedKeywords: List<String> = emptyList(),
    val trendingUpdatedAt: String? = null,
    val trendingKeywords: List<TrendingKeyword> = emptyList(),
)
