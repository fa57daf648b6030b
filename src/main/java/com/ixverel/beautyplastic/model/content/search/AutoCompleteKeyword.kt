/*
 * Pairs a keyword with its kind, which is null when unknown.
 */
package com.ixverel.beautyplastic.model.content.search

data class AutoCompleteKeyword(
    val keyword: String,
    val type: AutoCompleteKeywordType? = null
)
