/*
 * Search bridge sections, each carrying its display label text.
 */
package com.ixverel.beautyplastic.compose.search

enum class SearchBridgeSection(val objectSection: String) {
    RECENT("최근 검색어"),
    RELATED("추천 검색어"),
    TRENDING("급상승 검색어"),
}
