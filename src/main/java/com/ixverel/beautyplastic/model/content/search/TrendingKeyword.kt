package com.ixverel.beautyplastic.model.content.search

/**
 * 인기 검색어 단일 아템
 */
data class TrendingKeyword(
    val rank: Int,
    val name: String,
    val trend: KeywordTrend
) {

}
