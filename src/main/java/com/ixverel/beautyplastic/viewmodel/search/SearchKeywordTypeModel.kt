/*
 * Sealed kind of keyword info; only a related-keywords variant exists.
 */
package com.ixverel.beautyplastic.viewmodel.search

sealed class SearchKeywordTypeModel {
    data class Related(
        val relatedKeywords: List<String> = emptyList(),
    ) : SearchKeywordTypeModel()
}
