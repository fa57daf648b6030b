/*
 * Callback receiving the keyword the user asked for and the keyword actually searched.
 */
package com.ixverel.beautyplastic.fragment.search

interface KeywordSearchListener {
    fun onKeywordSearched(requestedKeyword: String, searchedKeyword: String)
}
