/*
 * Exposes a keyword's rank, text and trend for display.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.ModelGettable

interface SearchRankingKeywordGettable : ModelGettable {
    val rank: Int
    val name: String
    val trend: KeywordTrend
}
